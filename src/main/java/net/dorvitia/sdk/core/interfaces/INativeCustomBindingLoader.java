package net.dorvitia.sdk.core.interfaces;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import net.dorvitia.sdk.core.ads.NativeAdBindingHelper;

/**
 * Native loader that binds the ad into the app's own layout, through the view ids of the helper.
 */
public interface INativeCustomBindingLoader extends IAdNativeAdLoader {
    void loadNativeWithCustomBinding(Context context, String adUnitId, LinearLayout container, View customLayout,
                                     NativeAdBindingHelper bindingHelper, IAdNativeAdListener listener);

    void show();
}
