package net.dorvitia.sdk.core.interfaces;

import android.content.Context;
import android.widget.RelativeLayout;

import net.dorvitia.sdk.core.ads.NativeTemplateStyle;
import net.dorvitia.sdk.core.enums.NATIVE_TEMPLATE;

/**
 * Native loader that binds the ad into one of the SDK's template layouts inside rootView.
 */
public interface INativeTemplateLoader extends IAdNativeAdLoader {
    void loadNative(Context context, String adUnitId, RelativeLayout rootView, NATIVE_TEMPLATE template,
                    NativeTemplateStyle templateStyle, IAdNativeAdListener listener);

    void loadNative(Context context, String adUnitId, RelativeLayout rootView, NATIVE_TEMPLATE template,
                    IAdNativeAdListener listener);

    void show();
}
