// Stand-in for Fabric (io.fabric.sdk.android.Fabric): it starts kits that report to a vendor server.
// This one logs the kits it is given and keeps them for their getInstance().
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Fabric {

    private static final String TAG = "Fabric";
    private static final Map<Class<?>, Kit<?>> kits = new HashMap<>();
    private static Fabric singleton;

    public static synchronized Fabric with(Context context, Kit<?>... kits) {
        for (Kit<?> kit : kits) {
            Log.d(TAG, "with: " + kit.getClass().getSimpleName());
            Fabric.kits.put(kit.getClass(), kit);
        }
        if (singleton == null) {
            singleton = new Fabric();
        }
        return singleton;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T extends Kit<?>> T getKit(Class<T> cls) {
        return (T) kits.get(cls);
    }
}
