// Stand-in for react-native-screens' screen container view (outside library): u() lays out its screens again.
package com.swmansion.rnscreens;

import android.content.Context;
import android.widget.FrameLayout;

public class d extends FrameLayout {
    public d(Context context) {
        super(context);
    }

    public void u() {
        requestLayout();
    }
}
