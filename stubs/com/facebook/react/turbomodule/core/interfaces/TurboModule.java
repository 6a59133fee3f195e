// Stand-in for React Native's TurboModule marker (host framework, not served).
package com.facebook.react.turbomodule.core.interfaces;

public interface TurboModule {
}
