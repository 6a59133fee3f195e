package net.dorvitia.obfuscated;

/**
 * Supplies the value of an animated property in place of its keyframes.
 */
public interface LottieValueCallback {
}
