// Stand-in for OneSignal (com.onesignal.OneSignal): push notifications through Play services and a
// vendor server. This one logs its settings and the tags it is given.
package com.onesignal;

import android.content.Context;
import android.util.Log;

/**
 * Builder.init only logs the chosen settings and sendTag only logs the tag, while OneSignal's init
 * registers the device for push notifications.
 */
public class OneSignal {

    private static final String TAG = "OneSignal";

    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    public static class Builder {

        private OSInFocusDisplayOption displayOption = OSInFocusDisplayOption.InAppAlert;
        private boolean unsubscribeWhenNotificationsAreDisabled;

        private Builder() {
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            this.displayOption = displayOption;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            this.unsubscribeWhenNotificationsAreDisabled = set;
            return this;
        }

        public void init() {
            Log.d(TAG, "init: inFocusDisplaying=" + displayOption
                    + " unsubscribeWhenNotificationsAreDisabled=" + unsubscribeWhenNotificationsAreDisabled);
        }
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static void sendTag(String key, String value) {
        Log.d(TAG, "sendTag: " + key + "=" + value);
    }
}
