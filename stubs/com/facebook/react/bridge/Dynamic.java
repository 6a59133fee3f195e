// Stand-in for React Native's Dynamic (host framework, not served): one value of any bridge type.
package com.facebook.react.bridge;

public interface Dynamic {
    ReadableType getType();

    /** The plain value: null, Boolean, Double/Integer, String, ReadableMap or ReadableArray. */
    Object getValue();
}
