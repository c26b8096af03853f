/*
 * Shows the service's pause and resume state and hosts the controls for pausing, resuming and the
 * auto-resume timer. onViewCreated reads "appServiceActive" and "appServiceAutoResume" from the
 * default preferences and renders the pause button and resume panel. It then attaches the click,
 * slider and preference-change listeners. onResume renders the same state again from the
 * serviceActive field. An auto-resume time that has already passed is reset to "0" whenever the
 * paused state is shown.
 */
package app.booster;

import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.talvonor.io.notificationbooster.MainActivity;
import com.talvonor.io.notificationbooster.R;
import com.google.android.material.slider.Slider;

import java.util.concurrent.TimeUnit;

import callbacks.ButtonClickHandler;
import callbacks.SliderLabelFormatter;
import androidx.core.content.ContextCompat;
import android.text.format.DateUtils;
import androidx.preference.PreferenceManager;

public class PageInfoFragment extends Fragment {

    /**
     * These fields are set in onViewCreated and used by onResume and the attached listeners, so
     * they are null until the view has been created.
     */
    public FragmentActivity activity;
    public SharedPreferences preferences;
    public MainActivity mainActivity;
    public TextView resumeNote;
    public Button resumeButton;
    public Slider resumeSlider;
    /**
     * This flag is read from the preference only once, in onViewCreated. onResume renders from the
     * field rather than reading the preference again.
     */
    public boolean serviceActive;
    // Held here because SharedPreferences keeps its change listeners only weakly.
    public PauseStateListener pauseStateListener;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_page_info, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any exception is swallowed, including a NumberFormatException from a stored resume time
        // that is not numeric. In that case the screen keeps its previous state.
        try {
            ConstraintLayout resumeLayout = (ConstraintLayout) getActivity().findViewById(R.id.layout_auto_resume);
            Button pauseButton = (Button) getActivity().findViewById(R.id.button_service_pause);
            if (serviceActive == true) {
                resumeLayout.setVisibility(View.GONE);
                pauseButton.setBackgroundTintList(ColorStateList.valueOf(
                        ContextCompat.getColor(activity, R.color.primary40)));
                pauseButton.setText("Pause Notification Booster");
            } else {
                resumeLayout.setVisibility(View.VISIBLE);
                pauseButton.setText("Resume Now");
                pauseButton.setBackgroundTintList(ColorStateList.valueOf(
                        ContextCompat.getColor(activity, R.color.secondary40)));
                // The stored time is in seconds since the epoch and is multiplied by 1000 for
                // DateUtils. For example, a value one hour ahead gives "It will automatically
                // resume in 1 hour".
                long autoResume = Long.parseLong(preferences.getString("appServiceAutoResume", "0"));
                long epochSystem = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                if (autoResume > epochSystem) {
                    resumeNote.setText("It will automatically resume " + DateUtils.getRelativeTimeSpanString(autoResume * 1000).toString().toLowerCase());
                } else {
                    resumeNote.setText("Don't forget to resume, or set the timer to resume automatically.");
                    // A resume time in the past is cleared to "0", so later checks treat it as no
                    // timer.
                    preferences.edit().putString("appServiceAutoResume", "0").apply();
                }
            }
        } catch (
                Exception ignored) {
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        activity = getActivity();
        mainActivity = MainActivity.getInstance();
        // Depends on MainActivity.getInstance() returning the running activity. The bottom
        // navigation selection below is also set through it.
        mainActivity.updateActionBar(false);
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        serviceActive = preferences.getBoolean("appServiceActive", true);
        mainActivity.bottomNav.setSelectedItemId(R.id.page_info);
        // Views are looked up through the activity rather than this fragment's view, so the IDs
        // must be unique in the activity's hierarchy.
        resumeNote = (TextView) getActivity().findViewById(R.id.textview_service_resume_note);
        resumeButton = (Button) getActivity().findViewById(R.id.button_service_resume);
        // The back callback is tied to mainActivity's lifecycle, not the fragment's.
        getActivity().getOnBackPressedDispatcher().addCallback(mainActivity, new androidx.fragment.app.n0_2(this, true, 4));
        ConstraintLayout resumeLayout = (ConstraintLayout) getActivity().findViewById(R.id.layout_auto_resume);
        Button pauseButton = (Button) getActivity().findViewById(R.id.button_service_pause);
        // Same rendering as in onResume, but without the catch, so a stored resume time that is
        // not numeric throws here.
        if (serviceActive == true) {
            resumeLayout.setVisibility(View.GONE);
            pauseButton.setBackgroundTintList(ColorStateList.valueOf(
                    ContextCompat.getColor(activity, R.color.primary40)));
            pauseButton.setText("Pause Notification Booster");
        } else {
            resumeLayout.setVisibility(View.VISIBLE);
            pauseButton.setText("Resume Now");
            pauseButton.setBackgroundTintList(ColorStateList.valueOf(
                    ContextCompat.getColor(activity, R.color.secondary40)));
            long autoResume = Long.parseLong(preferences.getString("appServiceAutoResume", "0"));
            long epochSystem = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
            if (autoResume > epochSystem) {
                resumeNote.setText("It will automatically resume " + DateUtils.getRelativeTimeSpanString(autoResume * 1000).toString().toLowerCase());
            } else {
                resumeNote.setText("Don't forget to resume, or set the timer to resume automatically.");
                preferences.edit().putString("appServiceAutoResume", "0").apply();
            }
        }
        pauseButton.setOnClickListener(new ClickActionListener(this, resumeLayout, pauseButton, 1));
        resumeButton.setOnClickListener(new ButtonClickHandler(3, this));
        resumeSlider = (Slider) getActivity().findViewById(R.id.slider_service_resume);
        // The slider's tag starts as the Long 30.
        resumeSlider.setTag(Long.parseLong("30"));
        resumeSlider.setLabelFormatter(new SliderLabelFormatter(27, this));
        // Registration happens on every view creation, and the listener is kept in a field so it
        // is not collected while registered.
        preferences.registerOnSharedPreferenceChangeListener(pauseStateListener = new PauseStateListener(this, resumeLayout, pauseButton));
    }
}
