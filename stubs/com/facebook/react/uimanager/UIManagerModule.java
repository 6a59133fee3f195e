// Stand-in for React Native's UIManagerModule (host framework, not served): runs UI blocks on the main looper.
package com.facebook.react.uimanager;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.UiThreadUtil;

public class UIManagerModule implements NativeModule {
    private final NativeViewHierarchyManager viewHierarchyManager = new NativeViewHierarchyManager();

    @Override
    public String getName() {
        return "UIManager";
    }

    public NativeViewHierarchyManager getViewHierarchyManager() {
        return viewHierarchyManager;
    }

    public void addUIBlock(UIBlock block) {
        UiThreadUtil.runOnUiThread(() -> block.execute(viewHierarchyManager));
    }
}
