/*
 * Exercises the burger menu pages and back navigation of MainActivity. Each test gets a freshly
 * set-up activity from launch(), which takes the intro-slider intent a first run starts, so later
 * getNextStartedActivity calls see only what the test triggers. The helpers cover the three moves:
 * burger picks a menu item and runs its fragment transaction, click taps a view and returns the
 * intent it started, and back presses back, then checks which page is current and resumed.
 */
package com.talvonor.io.notificationbooster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.preference.PreferenceFragmentCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class MenuPagesTest {
    private MainActivity activity;
    private Intent firstStarted;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Kept for the intro test; taking it here also removes it from the queue of started
        // activities.
        firstStarted = shadowOf(activity).getNextStartedActivity();
    }

    private void burger(int item) {
        activity.onOptionsItemSelected(new RoboMenuItem(item));
        // Idling runs the page change that the menu item posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent click(int view) {
        activity.findViewById(view).performClick();
        // No idle is needed because these clicks start their activity at once; the result is null
        // when nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void back(String expectedTag) {
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(expectedTag, activity.currentFragmentTag);
        // Both the tag field and the fragment's resumed state are checked, so a page that is
        // tagged current but was never resumed fails.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(expectedTag).isResumed());
    }

    @Test
    public void aboutShowsTheVersionAndItsIconsOpenFacebookShareAndWebsite() {
        burger(R.id.burger_about);
        // The About page shows the app's version name after the word version.
        assertEquals("version 1.0", ((TextView) activity.findViewById(R.id.about_app_version)).getText().toString());
        Intent facebook = click(R.id.about_facebook);
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        assertEquals(activity.getString(R.string.about_facebook_url), facebook.getDataString());
        Intent share = click(R.id.about_share);
        // Share wraps an ACTION_SEND intent inside a chooser, so the shared text is read from the
        // chooser's EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals(activity.getString(R.string.share_text), shared.getStringExtra(Intent.EXTRA_TEXT));
        Intent website = click(R.id.about_website);
        assertEquals(Intent.ACTION_VIEW, website.getAction());
        assertEquals(activity.getString(R.string.about_website_url), website.getDataString());
    }

    @Test
    public void rateOpensTheStorePageOfTheApp() {
        burger(R.id.burger_rate_google_play);
        Intent store = click(R.id.button_rate_google_play);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link is built from the running package name, not from a fixed id.
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(), store.getDataString());
    }

    @Test
    public void burgerShareAndSupportStartTheChooserAndTheSupportEmail() {
        burger(R.id.burger_share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        // The burger share text ends with the store details link for this package.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.talvonor.io.notificationbooster"));

        burger(R.id.burger_support);
        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, email.getAction());
        // The mailto: selector limits which apps can resolve the send, while the intent itself
        // stays ACTION_SEND with recipient and body extras.
        assertEquals("mailto:", email.getSelector().getDataString());
        assertArrayEquals(new String[] {"support@helpdesk.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        String text = email.getStringExtra(Intent.EXTRA_TEXT);
        // The body must carry the device model on its own line, the OS release with the SDK level,
        // and the app version.
        assertTrue(text, text.contains("MODEL: " + Build.MODEL + "\n") && text.contains("SDK_INT: " + Build.VERSION.RELEASE + " - " + Build.VERSION.SDK_INT)
                && text.contains("NOTIFICATION BOOSTER: 1.0"));
    }

    @Test
    public void introOpensOnFirstRunAndFromTheBurgerPagesItsSlidesAndClosesWithDone() {
        assertEquals(IntroSlider.class.getName(), firstStarted.getComponent().getClassName());
        // A second activity built in the same test finds the first run already recorded, so it
        // starts nothing.
        assertNull(shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getNextStartedActivity());
        burger(R.id.burger_introduction);
        Intent intro = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntroSlider.class.getName(), intro.getComponent().getClassName());

        // The slider is built from the intent the burger item started, the way the system would
        // launch it.
        IntroSlider slider = Robolectric.buildActivity(IntroSlider.class, intro).setup().get();
        String[] slides = slider.getResources().getStringArray(R.array.intro_slides);
        Button next = slider.findViewById(R.id.intro_slider_next);
        // Every slide shows its string from R.array.intro_slides in order; the button reads Next
        // until the last slide, where it reads Done, and that final click finishes the activity.
        for (int i = 0; i < slides.length; i++) {
            assertFalse(slider.isFinishing());
            assertEquals(slides[i], ((TextView) slider.findViewById(R.id.intro_slider_text)).getText().toString());
            assertEquals(i == slides.length - 1 ? "Done" : "Next", next.getText().toString());
            next.performClick();
        }
        assertTrue(slider.isFinishing());
    }

    @Test
    public void backGoesUpThePageStackAndLeavesTheAppFromTheInfoPage() {
        burger(R.id.burger_about);
        // FragmentPageInfo is the root page, and back from About returns to it.
        back("FragmentPageInfo");
        burger(R.id.burger_debug);
        PreferenceFragmentCompat debug = (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentByTag("FragmentSettingsDebug");
        debug.findPreference("pref_self_test").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("FragmentSelfTest", activity.currentFragmentTag);
        // The self-test page was opened from the debug page, so back passes through debug before
        // it reaches the info page.
        back("FragmentSettingsDebug");
        back("FragmentPageInfo");
        assertFalse(activity.isFinishing());
        // Back on the root page finishes the activity; isFinishing turns true without idling the
        // looper.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPageLeftBehindNoLongerAnswersBack() {
        // The unlock page has no back of its own, so back is the activity's, not the debug page's it came from.
        burger(R.id.burger_debug);
        burger(R.id.burger_purchase_pro);
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // The tag stays FragmentUnlockPro, so no page was popped, and the activity finishes
        // instead.
        assertEquals("FragmentUnlockPro", activity.currentFragmentTag);
        assertTrue(activity.isFinishing());
    }
}
