// Stand-in for Answers (com.crashlytics.android.answers.Answers): it sends events to a vendor server.
// This one logs the events it is given.
package com.crashlytics.android.answers;

import android.util.Log;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Answers extends Kit<Boolean> {

    private static final String TAG = "Answers";

    // The kit given to Fabric.with, or null before it
    public static Answers getInstance() {
        return Fabric.getKit(Answers.class);
    }

    public void logCustom(CustomEvent event) {
        Log.d(TAG, "logCustom: " + event);
    }

    public void logContentView(ContentViewEvent event) {
        Log.d(TAG, "logContentView: " + event);
    }

    public void logAddToCart(AddToCartEvent event) {
        Log.d(TAG, "logAddToCart: " + event);
    }

    public void logLogin(LoginEvent event) {
        Log.d(TAG, "logLogin: " + event);
    }
}
