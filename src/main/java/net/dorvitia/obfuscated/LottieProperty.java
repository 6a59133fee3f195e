package net.dorvitia.obfuscated;

/**
 * Properties that a value callback can be set for. They compare by identity.
 */
public final class LottieProperty {
    public static final Object REPEATER_COPIES = new LottieProperty();
    public static final Object REPEATER_OFFSET = new LottieProperty();

    private LottieProperty() {
    }
}
