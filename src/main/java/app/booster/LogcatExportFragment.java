/*
 * Screen that shows collected log text. onCreateView takes the shared MainActivity, records its
 * tag and opens the default preferences before inflating. onViewCreated makes the text view
 * scrollable and shows a placeholder. One second later it runs a task built from this fragment and
 * that text view.
 */
package app.booster;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talvonor.io.notificationbooster.MainActivity;
import com.talvonor.io.notificationbooster.R;

public class LogcatExportFragment extends Fragment {
    public androidx.fragment.app.FragmentActivity hostActivity;
    public MainActivity mainActivity;
    public SharedPreferences preferences;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These fields are set here because onViewCreated and onResume run after onCreateView and
        // both use mainActivity.
        mainActivity = MainActivity.getInstance();
        mainActivity.currentFragmentTag = "FragmentSettingsExportLogcat";
        preferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(mainActivity);
        return inflater.inflate(R.layout.fragment_settings_export_logcat, container, false);
    }

    @Override
    public final void onResume() {
        mainActivity.updateActionBar(true);
        super.onResume();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        hostActivity = getActivity();
        mainActivity.updateActionBar(true);
        getActivity().getOnBackPressedDispatcher().addCallback(mainActivity, new androidx.fragment.app.n0_2(this, true, 14));
        TextView tV = getActivity().findViewById(R.id.textViewExportLogcat);
        tV.setMovementMethod(new ScrollingMovementMethod());
        tV.setText("Collecting logs...");
        // A Handler with no Looper argument binds to the current thread's looper, here the main
        // thread. The placeholder stays for about 1000 ms before the task runs.
        new Handler().postDelayed(new j.j_2(this, 9, tV), 1000);
    }
}
