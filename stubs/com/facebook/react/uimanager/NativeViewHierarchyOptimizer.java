// Stand-in for React Native's NativeViewHierarchyOptimizer (host framework, not served): type only.
package com.facebook.react.uimanager;

public class NativeViewHierarchyOptimizer {
}
