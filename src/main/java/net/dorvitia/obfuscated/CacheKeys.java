package net.dorvitia.obfuscated;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class CacheKeys {
    /**
     * The entries of both maps in one new map; an entry of the second wins over the first's.
     */
    public static Map create(Map first, Map second) {
        Map merged = new LinkedHashMap(first);
        merged.putAll(second);
        return merged;
    }
}
