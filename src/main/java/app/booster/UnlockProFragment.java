/*
 * Screen for buying or restoring the pro upgrade. When the view is created, it shows either the
 * purchase panel or the purchase-done panel, depending on the "is_paid" flag in the default
 * preferences. It wires the restore and purchase buttons to UnlockButtonListener with codes 0 and
 * 1. proFeatures holds the single product id, "notification.booster.pro", set in the constructor.
 */
package app.booster;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.talvonor.io.notificationbooster.MainActivity;
import com.talvonor.io.notificationbooster.R;

public class UnlockProFragment extends Fragment {

    /**
     * Filled in the constructor, so it is ready before any view exists.
     */
    public final AppItemList proFeatures;
    public i1.b_2 billingHelper;
    public MainActivity mainActivity;
    public SharedPreferences prefs;
    public FragmentActivity hostActivity;
    public static final int FLAG_NONE = 0;

    public UnlockProFragment() {
        proFeatures = new AppItemList();
        proFeatures.add("notification.booster.pro");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_unlock_pro, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        hostActivity = getActivity();
        mainActivity = MainActivity.getInstance();

        // set bottom nav
        mainActivity.bottomNav.getMenu().findItem(R.id.page_invisible).setChecked(true);
        mainActivity.updateActionBar(true);
        // Uses the app-wide default preferences rather than a profile file; a missing is_paid
        // counts as not paid.
        prefs = androidx.preference.PreferenceManager.getDefaultSharedPreferences(hostActivity);
        boolean notificationBooster = prefs.getBoolean("is_paid", false);

        // When paid, the purchase panel is hidden and both done views are shown; when unpaid, the
        // reverse, so only one state is visible at a time.
        if (notificationBooster) {
            getView().findViewById(R.id.linearlayout_purchase).setVisibility(View.GONE);
            getView().findViewById(R.id.linearlayout_purchase_done).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.textView_purchase_done).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.linearlayout_purchase).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.linearlayout_purchase_done).setVisibility(View.GONE);
            getView().findViewById(R.id.textView_purchase_done).setVisibility(View.GONE);
        }

        ((Button) getView().findViewById(R.id.button_restore_purchase)).setOnClickListener(new UnlockButtonListener(this, 0));

        ((Button) getView().findViewById(R.id.button_purchase_pro)).setOnClickListener(new UnlockButtonListener(this, 1));
    }
}
