// A stand-in for AppsFlyer's licence verification module (com.appsflyer.lvl), which Maven Central does not
// serve. The AppsFlyer SDK links against it; this stand-in refuses every check.
package com.appsflyer.lvl;

import android.content.Context;

public final class AppsFlyerLVL {

    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception error);
    }

    private AppsFlyerLVL() {
    }

    /** Answers every licence check with a failure. */
    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new Exception("licence verification is not available"));
    }
}
