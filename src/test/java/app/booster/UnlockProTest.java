package app.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.android.billingclient.api.ProxyBillingActivity;
import com.talvonor.io.notificationbooster.MainActivity;
import com.talvonor.io.notificationbooster.R;

import i1.PlayStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class UnlockProTest {
    private MainActivity activity;

    @Before
    public void openUnlockPage() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Takes the intro's launch off the queue, so later checks see only activities started by
        // the buttons.
        shadowOf(activity).getNextStartedActivity(); // the intro of a fresh install
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.burger_purchase_pro));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void removeStore() {
        // installForTests acts on the class rather than an instance, so each test removes it and
        // the next starts without a store.
        PlayStore.removeForTests();
    }

    private void click(int button) {
        activity.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertPaid(boolean paid) {
        assertEquals(paid, activity.prefs.getBoolean("is_paid", false));
        assertEquals(paid ? View.GONE : View.VISIBLE, activity.findViewById(R.id.linearlayout_purchase).getVisibility());
        assertEquals(paid ? View.VISIBLE : View.GONE, activity.findViewById(R.id.linearlayout_purchase_done).getVisibility());
    }

    @Test
    public void withoutStoreBuyAndRestoreLeaveItUnpaid() {
        click(R.id.button_purchase_pro);
        click(R.id.button_restore_purchase);
        // Without a store neither button starts an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertPaid(false);
    }

    @Test
    public void buyLaunchesTheBuyIntentAndTheDeliveredPurchaseUnlocksPro() {
        // Product id and displayed price the store offers for this test.
        PlayStore.installForTests("notification.booster.pro", "1,99 €");
        click(R.id.button_purchase_pro);
        Intent buy = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProxyBillingActivity.class.getName(), buy.getComponent().getClassName());
        // Starting the purchase alone does not unlock Pro; only the delivered purchase does.
        assertFalse(activity.prefs.getBoolean("is_paid", false));
        // Running the billing activity from the returned intent completes the purchase flow, which
        // delivers the purchase.
        Robolectric.buildActivity(ProxyBillingActivity.class, buy).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertPaid(true);
    }

    @Test
    public void restoreFindsTheOwnedPurchaseAndUnlocksPro() {
        PlayStore.installForTests("notification.booster.pro", "1,99 €");
        PlayStore.ownForTests("notification.booster.pro");
        click(R.id.button_restore_purchase);
        // Restoring unlocks without opening any billing screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertPaid(true);
    }
}
