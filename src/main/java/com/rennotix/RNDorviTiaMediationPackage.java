/*
 * Builds new module and view manager instances on each call, so instances from different calls
 * share no state. Every module gets the context passed in; the two view managers take none.
 */
package com.rennotix;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.zennedex.ZenneDexModule;

import java.util.Arrays;
import java.util.List;

/**
 * What the React Native host registers: the bridge modules and the native ad view managers.
 */
public class RNDorviTiaMediationPackage implements ReactPackage {

    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        return Arrays.asList(
                new RNDorviTiaMediationAdSettingModule(reactContext),
                new RNDorviTiaMediationLoggerModule(reactContext),
                new RNDorviTiaMediationAppOpenAd(reactContext),
                new RNDorviTiaMediationExitPopupAd(reactContext),
                new RNDorviTiaMediationTransitionPopupAd(reactContext),
                new ZenneDexModule(reactContext));
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        // Hosts find these by getName(), e.g. RNDorviTiaMediationTemplateNativeAdView in the
        // example host.
        return Arrays.asList(new RNDorviTiaMediationTemplateNativeAdView(), new RNDorviTiaMediationCustomNativeAdView());
    }
}
