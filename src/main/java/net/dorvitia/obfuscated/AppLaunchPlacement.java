/*
 * Defines the placement named "AppLaunch" and builds its placement object through TapjoyPlacements
 * with the flag true and the incoming request.
 */
package net.dorvitia.obfuscated;

import android.content.Context;

import com.tapjoy.TJPlacement;

public final class AppLaunchPlacement extends AbstractPlacement {
    @Override // net.dorvitia.obfuscated.AbstractPlacement
    public final String getPlacementName() {
        return "AppLaunch";
    }

    @Override // net.dorvitia.obfuscated.AbstractPlacement
    public final TJPlacement createPlacement(Context context, PlacementRequest placementRequest) {
        return TapjoyPlacements.newPlacement(context, "AppLaunch", true, placementRequest);
    }

    @Override // net.dorvitia.obfuscated.AbstractPlacement
    public final boolean isEnabled() {
        // Re-read on every call, so the placement follows runtime disable changes immediately.
        return !SdkRuntime.getInstance().isDisabled();
    }
}
