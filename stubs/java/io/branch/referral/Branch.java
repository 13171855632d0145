// Stand-in for Branch (io.branch.referral.Branch): deep-link attribution through a vendor server.
// This one only logs that it was started.
package io.branch.referral;

import android.content.Context;
import android.util.Log;

public class Branch {

    private static Branch instance;

    public static synchronized Branch getInstance(Context context) {
        if (instance == null) {
            Log.d("Branch", "getInstance");
            instance = new Branch();
        }
        return instance;
    }
}
