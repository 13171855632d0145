// Stand-in for Google Analytics' com.google.android.gms.analytics.Tracker (it needs Play services and
// sends hits to a vendor server): logs each hit with the screen name it was sent under.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private static final String TAG = "Tracker";
    private String screenName;

    Tracker() {
    }

    public void enableAutoActivityTracking(boolean enabled) {
        Log.d(TAG, "enableAutoActivityTracking: " + enabled);
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Log.d(TAG, "send: " + params + " screen=" + screenName);
    }
}
