package net.dorvitia.obfuscated;

import java.util.List;

/**
 * An element that key paths can reach, and whose properties can be given a value callback.
 */
public interface KeyPathElement {
    void resolveKeyPath(KeyPath keyPath, int depth, List accumulator, KeyPath currentPartialKeyPath);

    void setValueCallback(Object property, LottieValueCallback callback);
}
