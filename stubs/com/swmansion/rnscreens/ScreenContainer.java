// Stand-in for react-native-screens' screen container view (outside library): performUpdates() lays
// out its screens again.
package com.swmansion.rnscreens;

import android.content.Context;
import android.widget.FrameLayout;

public class ScreenContainer extends FrameLayout {
    public ScreenContainer(Context context) {
        super(context);
    }

    public void performUpdates() {
        requestLayout();
    }
}
