/*
 * Shows the about screen. The layout is inflated first, and the rest of the setup runs once the
 * view exists. It checks the page_invisible item in the bottom navigation, refreshes the action
 * bar through the shared MainActivity instance, makes links in the about and privacy texts
 * clickable, and fills in the installed version name. The three icon buttons each get an
 * AboutClickListener, told apart by action codes 0, 1 and 2.
 */
package app.booster;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talvonor.io.notificationbooster.MainActivity;
import com.talvonor.io.notificationbooster.R;

public class AboutFragment extends Fragment {

    public MainActivity mainActivity;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        getActivity();
        // The MainActivity is fetched here and not in onCreateView, so every later line in this
        // method depends on this assignment.
        mainActivity = MainActivity.getInstance();
        mainActivity.bottomNav.getMenu().findItem(R.id.page_invisible).setChecked(true);
        mainActivity.updateActionBar(true);
        ((TextView)getView().findViewById(R.id.textview_main_app_about)).setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView)getView().findViewById(R.id.textview_main_privacy_policy)).setMovementMethod(LinkMovementMethod.getInstance());
        try {
            // getPackageInfo throws if the package lookup fails. Any exception is swallowed, so
            // the version text keeps whatever the layout gave it.
            String versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
            ((TextView)getView().findViewById(R.id.about_app_version)).setText("version " + versionName);
        } catch (Exception ignored) {
        }

        ((ImageView)getView().findViewById(R.id.about_facebook)).setOnClickListener(new AboutClickListener(this, 0));
        ((ImageView)getView().findViewById(R.id.about_share)).setOnClickListener(new AboutClickListener(this, 1));
        ((ImageView)getView().findViewById(R.id.about_website)).setOnClickListener(new AboutClickListener(this, 2));
        // The callback is registered with the main activity as its lifecycle owner, so it follows
        // the activity's lifecycle rather than this fragment's.
        getActivity().getOnBackPressedDispatcher().addCallback(mainActivity, new androidx.fragment.app.n0_2(this, true, 1));
    }
}
