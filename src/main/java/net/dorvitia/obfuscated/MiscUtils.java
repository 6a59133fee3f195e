package net.dorvitia.obfuscated;

import java.util.List;

public abstract class MiscUtils {
    /**
     * The value a fraction of the way from start to end: start at 0, end at 1.
     */
    public static float lerp(float start, float end, float fraction) {
        return start + fraction * (end - start);
    }

    /**
     * Adds the partial key path to the accumulator when the key path selects the element.
     */
    public static void resolveKeyPath(KeyPath keyPath, int depth, List accumulator, KeyPath currentPartialKeyPath, KeyPathElement element) {
        if (keyPath.matches(element, depth)) {
            accumulator.add(currentPartialKeyPath);
        }
    }
}
