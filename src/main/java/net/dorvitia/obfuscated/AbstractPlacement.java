package net.dorvitia.obfuscated;

import android.content.Context;

import com.tapjoy.TJPlacement;

/** A placement that the SDK itself shows, such as the one at app launch. */
public abstract class AbstractPlacement {
    public abstract String getPlacementName();

    public abstract TJPlacement createPlacement(Context context, PlacementRequest placementRequest);

    public abstract boolean isEnabled();
}
