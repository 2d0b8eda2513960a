// Stand-in for Fabric, which no registry here serves: keeps the kits it is started with.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    final Object[] kits;

    private Fabric(Object[] kits) {
        this.kits = kits;
    }

    /**
     * Starts no kit, unlike the real Fabric.with.
     */
    public static Fabric with(Context context, Object... kits) {
        return new Fabric(kits);
    }
}
