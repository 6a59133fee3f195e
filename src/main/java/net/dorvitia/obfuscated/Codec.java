package net.dorvitia.obfuscated;

/**
 * A codec, built for a given value.
 */
public final class Codec {
    private Codec() {
    }

    public static final class Builder {
        private final int value;

        public Builder(int value) {
            this.value = value;
        }
    }
}
