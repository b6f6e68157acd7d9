// A stand-in for the Play Install Referrer library (com.android.installreferrer), which Maven Central does not
// serve: the referrer details the Play Store would hand back (no store runs here, so none are ever made).
package com.android.installreferrer.api;

public class ReferrerDetails {
    public String getInstallReferrer() { return ""; }
    public long getReferrerClickTimestampSeconds() { return 0L; }
    public long getInstallBeginTimestampSeconds() { return 0L; }
    public long getReferrerClickTimestampServerSeconds() { return 0L; }
    public long getInstallBeginTimestampServerSeconds() { return 0L; }
    public String getInstallVersion() { return null; }
    public boolean getGooglePlayInstantParam() { return false; }
}
