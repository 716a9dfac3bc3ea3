package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for the Fabric crash-report SDK, which no registry here serves: it starts no service
 * and sends nothing.
 */
public class Fabric {
    /**
     * Returns nothing, whereas Fabric's with returns the Fabric instance.
     */
    public static void with(Context context, Object... kits) {
    }
}
