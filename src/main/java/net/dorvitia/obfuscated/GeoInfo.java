/*
 * Snapshots the default locale's country once, at construction time.
 */
package net.dorvitia.obfuscated;

import java.util.Locale;

/** The device's country. */
public final class GeoInfo {
    public String countryCode = Locale.getDefault().getCountry();
}
