package net.dorvitia.obfuscated;

import android.graphics.ColorSpace;

/**
 * The platform colour space of the same name as the given one, where the platform has one.
 */
public abstract class NamedColorSpaces {
    public static ColorSpace find(ComposeColorSpace colorSpace) {
        for (ColorSpace.Named named : ColorSpace.Named.values()) {
            if (named.name().equals(colorSpace.getName())) {
                return ColorSpace.get(named);
            }
        }
        return null;
    }
}
