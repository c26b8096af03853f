/*
 * Keeps the pause note layout and the toggle button in step with the "appServiceActive" preference
 * of PageInfoFragment. Whatever key changed, it rereads the flag and stores it on the owner. When
 * active, it hides the note and offers pausing; when paused, it shows the note and offers
 * resuming, each with its own tint colour.
 */
package app.booster;

import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.talvonor.io.notificationbooster.R;

/**
 * preferenceChange listener when the pause state of the service changes
 * sets the text of the button and layout accordingly
 */
public final class PauseStateListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final PageInfoFragment owner;
    public final ConstraintLayout layout;
    public final Button toggleButton;

    public PauseStateListener(PageInfoFragment pageInfoFragment, ConstraintLayout constraintLayout, Button button) {
        this.owner = pageInfoFragment;
        this.layout = constraintLayout;
        this.toggleButton = button;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Reads from the owner's preferences rather than the ones passed in and ignores key, so
        // any change reruns the whole update; a missing value counts as active.
        owner.serviceActive = owner.preferences.getBoolean("appServiceActive", true);

        if (owner.serviceActive) {
            this.layout.setVisibility(View.GONE);
            this.toggleButton.setText("Pause Notification Booster");
            this.toggleButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this.owner.activity, R.color.primary40)));
        } else {
            this.layout.setVisibility(View.VISIBLE);
            this.toggleButton.setText("Resume Now");
            this.toggleButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this.owner.activity, R.color.secondary40)));
        }
    }
}
