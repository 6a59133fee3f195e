// Stand-in for React Native's NativeModule (host framework, not served): a module JavaScript calls by name.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
