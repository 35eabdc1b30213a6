/*
 * Stand-in for Fabric (crash reporting cannot be had here): with() starts nothing.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        return new Fabric();
    }
}
