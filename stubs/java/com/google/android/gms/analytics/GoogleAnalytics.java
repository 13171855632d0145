// Stand-in for Google Analytics (com.google.android.gms.analytics.GoogleAnalytics): it needs Play
// services and sends hits to a vendor server. This one hands out trackers that log their hits.
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

public final class GoogleAnalytics {

    private static GoogleAnalytics instance;
    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    // configResId: the tracker's xml resource (its tracking id and flags), only named in the log
    public Tracker newTracker(int configResId) {
        Log.d("GoogleAnalytics", "newTracker: " + context.getResources().getResourceEntryName(configResId));
        return new Tracker();
    }
}
