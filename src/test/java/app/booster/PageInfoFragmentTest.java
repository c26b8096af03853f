package app.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.google.android.material.slider.Slider;
import com.talvonor.io.notificationbooster.MainActivity;
import com.talvonor.io.notificationbooster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class PageInfoFragmentTest {
    private static final String AUTO = "It will automatically resume ";
    private static final String FORGET = "Don't forget to resume, or set the timer to resume automatically.";

    /**
     * JUnit makes a new instance per test, so each test starts its own activity.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    private final AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);

    private void openPage() {
        activity.bottomNav.setSelectedItemId(R.id.page_info);
        // Runs the queued main-thread work, such as the page switch, before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean panelShown() {
        return activity.findViewById(R.id.layout_auto_resume).getVisibility() == View.VISIBLE;
    }

    /**
     * Seconds, the unit appServiceAutoResume is stored in; the alarm time is that value times
     * 1000.
     */
    private long now() {
        return System.currentTimeMillis() / 1000;
    }

    @Test
    public void pauseThenAutoResumeAlarmBringsThePageBackToRunning() {
        openPage();
        click(R.id.button_service_pause);
        assertFalse(prefs.getBoolean("appServiceActive", true));
        assertEquals("Resume Now", text(R.id.button_service_pause));
        assertTrue(panelShown());

        ((Slider) activity.findViewById(R.id.slider_service_resume)).setValue(60f);
        // 60 minutes on the slider is 3600 s, so the stored time must lie between the clock before
        // and after the click, plus 3600.
        long before = now();
        click(R.id.button_service_resume);
        long autoResume = Long.parseLong(prefs.getString("appServiceAutoResume", "0"));
        assertTrue(autoResume >= before + 3600 && autoResume <= now() + 3600);
        ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        // The alarm fires at the stored seconds converted to milliseconds.
        assertEquals(autoResume * 1000, alarm.getTriggerAtMs());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("RESUME", fired.getAction());
        assertTrue(text(R.id.textview_service_resume_note).startsWith(AUTO));

        // Delivers the alarm's intent directly rather than advancing the clock to it.
        activity.sendBroadcast(fired);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("appServiceActive", false));
        // After the resume the stored auto-resume time is "0" again.
        assertEquals("0", prefs.getString("appServiceAutoResume", null));
        assertEquals("Pause Notification Booster", text(R.id.button_service_pause));
        assertFalse(panelShown());
    }

    @Test
    public void resumeNowCancelsTheAlarmAndResetsTheChosenMinutes() {
        openPage();
        click(R.id.button_service_pause);
        Slider slider = activity.findViewById(R.id.slider_service_resume);
        // The label reads minutes as hours and minutes, and the chosen minutes follow the slider.
        slider.setValue(45f);
        assertEquals("45 min", slider.getLabel());
        slider.setValue(120f);
        assertEquals("2 h", slider.getLabel());
        slider.setValue(135f);
        assertEquals("2 h 15 min", slider.getLabel());
        // The tag is a Long, so the expected value must be 135L; an Integer 135 would not be
        // equal.
        assertEquals(135L, slider.getTag());
        click(R.id.button_service_resume);

        click(R.id.button_service_pause);
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
        assertTrue(prefs.getBoolean("appServiceActive", false));
        assertEquals("0", prefs.getString("appServiceAutoResume", null));
        // Resume Now puts the chosen minutes back to 30.
        assertEquals(30L, slider.getTag());
        assertEquals(FORGET, text(R.id.textview_service_resume_note));
        assertEquals("Pause Notification Booster", text(R.id.button_service_pause));
        assertFalse(panelShown());
    }

    @Test
    public void reopeningWhilePausedShowsTheStoredTimeOrResetsAPastOne() {
        // Stored before the page opens, two hours ahead, so the page must read the paused state
        // and the time when it opens.
        prefs.edit().putBoolean("appServiceActive", false)
                .putString("appServiceAutoResume", String.valueOf(now() + 7200)).apply();
        openPage();
        assertTrue(panelShown());
        assertEquals("Resume Now", text(R.id.button_service_pause));
        assertTrue(text(R.id.textview_service_resume_note).startsWith(AUTO));

        // Leave the page first so opening it again reads the preferences anew.
        activity.bottomNav.setSelectedItemId(R.id.page_permissions);
        shadowOf(Looper.getMainLooper()).idle();
        // A minute in the past: reopening shows the reminder instead and resets the stored time to
        // "0".
        prefs.edit().putString("appServiceAutoResume", String.valueOf(now() - 60)).apply();
        openPage();
        assertEquals(FORGET, text(R.id.textview_service_resume_note));
        assertEquals("0", prefs.getString("appServiceAutoResume", null));
    }
}
