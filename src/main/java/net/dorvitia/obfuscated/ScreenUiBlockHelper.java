/*
 * Layout shadow node that, before each layout pass, queues a UI block with React Native's
 * UIManagerModule. When the block runs, it resolves the native view for this node's tag and, if
 * that view is a ScreenContainer, calls performUpdates on it. The React context given at
 * construction is used only to look up the UIManagerModule.
 */
package net.dorvitia.obfuscated;

import android.view.View;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.NativeViewHierarchyOptimizer;
import com.facebook.react.uimanager.UIManagerModule;
import com.swmansion.rnscreens.ScreenContainer;

import kotlin.jvm.internal.Intrinsics;

public final class ScreenUiBlockHelper extends LayoutShadowNode {
    private ReactContext reactContext;

    public ScreenUiBlockHelper(ReactContext reactContext) {
        Intrinsics.checkNotNullParameter(reactContext, "context");
        this.reactContext = reactContext;
    }

    private static final void performScreenUpdates(ScreenUiBlockHelper node, NativeViewHierarchyManager manager) {
        View resolvedView;
        // Does nothing if the manager is null, no view has this tag, or the view is not a
        // ScreenContainer.
        if (manager == null || (resolvedView = manager.resolveView(node.getReactTag())) == null || !(resolvedView instanceof ScreenContainer)) {
            return;
        }
        ((ScreenContainer) resolvedView).performUpdates();
    }

    @Override
    public void onBeforeLayout(NativeViewHierarchyOptimizer nativeViewHierarchyOptimizer) {
        Intrinsics.checkNotNullParameter(nativeViewHierarchyOptimizer, "nativeViewHierarchyOptimizer");
        super.onBeforeLayout(nativeViewHierarchyOptimizer);
        UIManagerModule uIManagerModule = this.reactContext.getNativeModule(UIManagerModule.class);
        // Without the module no block is queued, so screen updates are skipped for this pass.
        if (uIManagerModule != null) {
            uIManagerModule.addUIBlock(manager -> performScreenUpdates(this, manager));
        }
    }
}
