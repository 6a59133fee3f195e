// Stand-in for React Native's WritableMap (host framework, not served).
package com.facebook.react.bridge;

public interface WritableMap extends ReadableMap {
    void putInt(String key, int value);

    void putDouble(String key, double value);

    void putString(String key, String value);

    void putBoolean(String key, boolean value);

    void putNull(String key);

    void putArray(String key, ReadableArray value);

    void putMap(String key, ReadableMap value);
}
