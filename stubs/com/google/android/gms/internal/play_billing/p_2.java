// Stand-in for the Google Play Billing library (not served here): reading result bundles, and
// logging.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

public final class p_2 {
    private p_2() {
    }

    /** The response code in a result bundle; 6 (error) when there is no bundle or no code. */
    public static int a(Bundle bundle, String tag) {
        // A missing code gives 6 here; Play Billing's helper assumes 0.
        if (bundle == null || !bundle.containsKey("RESPONSE_CODE")) {
            e(tag, "No response code in the result.");
            return 6;
        }
        return bundle.getInt("RESPONSE_CODE");
    }

    /** The debug message in a result bundle, or "". */
    public static String c(Bundle bundle, String tag) {
        return bundle == null ? "" : bundle.getString("DEBUG_MESSAGE", "");
    }

    public static void e(String tag, String message) {
        Log.w(tag, message);
    }

    public static void f(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }
}
