// Stand-in for React Native's JavaScriptModule (host framework, not served): marker of JS-side interfaces.
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
