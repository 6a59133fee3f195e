package net.dorvitia.obfuscated;

import android.content.Context;

import com.tapjoy.TJPlacement;
import com.tapjoy.Tapjoy;

/** Makes the SDK's own placements, such as the one at app launch. */
public final class TapjoyPlacements {
    private TapjoyPlacements() {
    }

    /** sdkOwned marks a placement the SDK shows by itself; it is made like an app's own. */
    public static TJPlacement newPlacement(Context context, String name, boolean sdkOwned, PlacementRequest listener) {
        return Tapjoy.getPlacement(name, listener);
    }
}
