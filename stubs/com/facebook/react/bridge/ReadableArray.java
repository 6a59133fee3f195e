// Stand-in for React Native's ReadableArray (host framework, not served).
package com.facebook.react.bridge;

public interface ReadableArray {
    int size();

    ReadableType getType(int index);

    String getString(int index);

    double getDouble(int index);
}
