package net.dorvitia.obfuscated;

import com.tapjoy.TJPlacementListener;

/** Who hears a placement's request and show callbacks. */
public interface PlacementRequest extends TJPlacementListener {
}
