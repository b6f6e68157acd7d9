// A stand-in for the Xiaomi GetApps install-referrer listener interface, which no registry here serves.
// The AppsFlyer SDK implements it in a class that a JVM verifier must load at AppsFlyerLib.init; the
// referrer client itself stays absent, so the SDK's own presence check skips the Xiaomi store.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
