// Stand-in for React Native's NativeViewHierarchyManager (host framework, not served): views by React tag.
package com.facebook.react.uimanager;

import android.util.SparseArray;
import android.view.View;

public class NativeViewHierarchyManager {
    private final SparseArray<View> views = new SparseArray<>();

    /** Host side: registers a view under its React tag (its id). */
    public void addView(View view) {
        views.put(view.getId(), view);
    }

    public View resolveView(int tag) {
        return views.get(tag);
    }
}
