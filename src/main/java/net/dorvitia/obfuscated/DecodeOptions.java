/*
 * Holds an immutable map of options and a Builder to change them. toBuilder copies the map, set
 * writes into that copy, and build copies it again, so a built instance never changes when its
 * builder is used later.
 */
package net.dorvitia.obfuscated;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Options for decoding an image, each under its Key.
 */
public final class DecodeOptions {
    private final Map values;

    private DecodeOptions(Map values) {
        // LinkedHashMap keeps insertion order. The unmodifiable view makes any put on values throw
        // UnsupportedOperationException.
        this.values = Collections.unmodifiableMap(new LinkedHashMap(values));
    }

    /**
     * Returns null both for a missing key and for a key set to null.
     */
    public Object get(Key key) {
        return this.values.get(key);
    }

    public Builder toBuilder() {
        return new Builder(this.values);
    }

    public static final class Builder {
        private final Map values;

        public Builder(Map values) {
            this.values = new LinkedHashMap(values);
        }

        public Builder set(Key key, Object value) {
            this.values.put(key, value);
            return this;
        }

        public DecodeOptions build() {
            return new DecodeOptions(this.values);
        }
    }

    /**
     * Keys compare by identity.
     */
    public static final class Key {
        public static final Companion Companion = new Companion();

        public static final class Companion {
            private Companion() {
            }
        }
    }
}
