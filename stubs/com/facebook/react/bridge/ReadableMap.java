// Stand-in for React Native's ReadableMap (host framework, not served).
package com.facebook.react.bridge;

import java.util.HashMap;

public interface ReadableMap {
    boolean hasKey(String name);

    ReadableType getType(String name);

    double getDouble(String name);

    int getInt(String name);

    String getString(String name);

    ReadableArray getArray(String name);

    Dynamic getDynamic(String name);

    HashMap<String, Object> toHashMap();
}
