// Stand-in for the Google Play Billing library (not served here): the activity a purchase's buy
// intent is opened through. Started with the BUY_INTENT the store issued, it has the store make
// that purchase (the stand-in store confirms at once), which the buying client then receives.
package com.android.billingclient.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.os.Bundle;

public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Completes the purchase at once without showing any purchase flow, unlike Play Billing's
        // ProxyBillingActivity, which launches the buy intent and waits for its result.
        i1.PlayStore.completeBuy((PendingIntent) getIntent().getParcelableExtra("BUY_INTENT"));
        finish();
    }
}
