/*
 * Shows the rate page: the view inflates from its layout, and once it exists the page checks the
 * page_invisible bottom-nav item, updates the action bar, and wires up the rate button and back
 * handling.
 */
package app.booster;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.talvonor.io.notificationbooster.MainActivity;
import com.talvonor.io.notificationbooster.R;

/**
 * A page with one button that opens the store page of the app's package.
 */
public class FragmentRateGooglePlay extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rate_google_play, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MainActivity mainActivity = MainActivity.getInstance();
        mainActivity.bottomNav.getMenu().findItem(R.id.page_invisible).setChecked(true);
        mainActivity.updateActionBar(true);
        // The store address is built from the running package name, so it follows whatever package
        // id the app is installed under.
        view.findViewById(R.id.button_rate_google_play).setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + requireContext().getPackageName()))));
        // Kind 10 sends back to the info page.
        getActivity().getOnBackPressedDispatcher().addCallback(mainActivity, new androidx.fragment.app.n0_2(this, true, 10));
    }
}
