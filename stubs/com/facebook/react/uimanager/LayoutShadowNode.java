// Stand-in for React Native's LayoutShadowNode (host framework, not served): a view's layout node.
package com.facebook.react.uimanager;

public class LayoutShadowNode {
    private int reactTag;

    public int getReactTag() {
        return reactTag;
    }

    public void setReactTag(int reactTag) {
        this.reactTag = reactTag;
    }

    public void onBeforeLayout(NativeViewHierarchyOptimizer nativeViewHierarchyOptimizer) {
    }
}
