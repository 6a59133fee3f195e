package net.dorvitia.obfuscated;

import android.widget.FrameLayout;

import com.facebook.react.uimanager.ThemedReactContext;

/**
 * The React view that holds a native ad view as its child 0. React Native lays out only the views
 * it knows, so a layout request here measures and lays out the children that the ad added itself.
 */
public class NativeAdContainerView extends FrameLayout {
    /** The props that a view manager keeps for this view's next load; each view has its own. */
    public String placementUid, factoryId, region;
    /** Latitude and longitude, or null while no gcoder prop is set. */
    public double[] gcoder;

    private final Runnable measureAndLayout = () -> {
        measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
        layout(getLeft(), getTop(), getRight(), getBottom());
    };

    public NativeAdContainerView(ThemedReactContext context) {
        super(context);
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        // Called from the FrameLayout constructor, before the field is set.
        if (measureAndLayout != null) {
            post(measureAndLayout);
        }
    }
}
