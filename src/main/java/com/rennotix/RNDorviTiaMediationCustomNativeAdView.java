/*
 * Provides a React Native view whose container hosts a native ad view. JS props store the
 * placement, region, location and binder factory settings on the container, and the loadAd and
 * showAd commands act on them. loadAd checks its inputs and looks up a BinderFactory by factoryId.
 * On success it replaces the container's children with a new ad view, configures it from the
 * stored settings and loads it with the binder. Each load failure found here reaches JS as an
 * onNativeAdFailedToLoad direct event on the container, and dropping the view destroys its ad
 * view.
 */
package com.rennotix;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.util.Map;

import net.dorvitia.obfuscated.BinderFactory;
import net.dorvitia.obfuscated.BinderFactoryRegistry;
import net.dorvitia.obfuscated.NativeAdContainerView;
import net.dorvitia.sdk.mediation.ads.DORVITIA_RESULT_CODE;
import net.dorvitia.sdk.mediation.ads.DorviTiaMediationNativeAdView;
import net.dorvitia.sdk.mediation.ads.DorviTiaNativeAdBinder;

/**
 * The container holds the ad view as child 0. Show and drop look for it there and do nothing when
 * it is absent; region and gcoder are kept on the container for the next load as well.
 */
public class RNDorviTiaMediationCustomNativeAdView extends SimpleViewManager<NativeAdContainerView> {
    private static final String REACT_CLASS_NAME = RNDorviTiaMediationCustomNativeAdView.class.getSimpleName();

    /**
     * Held on the manager, not the container, so every view managed by this instance shares the
     * last value set.
     */
    private String placementName;

    private void dispatchEvent(View view, String eventName, @Nullable WritableMap event) {
        // The view's context must be a ReactContext. The event is addressed to the view's id, so
        // only that component's JS handlers receive it.
        ReactContext reactContext = (ReactContext) view.getContext();
        reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), eventName, event);
    }

    @ReactProp(name = "placementName")
    public void setPlacementName(NativeAdContainerView view, String placementName) {
        Log.e(REACT_CLASS_NAME, "placementName: "+placementName);
        this.placementName = placementName;
    }

    /**
     * Kept on the container for the ad view that a load creates, and applied to an existing one.
     */
    @ReactProp(name = "region")
    public void setRegion(NativeAdContainerView view, String region) {
        Log.e(REACT_CLASS_NAME, "region: "+region);
        view.region = region;
        DorviTiaMediationNativeAdView adView = getDorviTiaMediationNativeAdView(view);
        if (adView != null) {
            adView.setRegion(region);
        }
    }

    /**
     * A missing "lt" or "lng" key becomes 0, and a null map is ignored. Kept like region.
     */
    @ReactProp(name = "gcoder")
    public void setGcoder(NativeAdContainerView view, ReadableMap gcoder) {
        Log.e(REACT_CLASS_NAME, "gcoder: "+gcoder);
        DorviTiaMediationNativeAdView adView = getDorviTiaMediationNativeAdView(view);
        if(gcoder != null) {
            double lt = gcoder.hasKey("lt") ? gcoder.getDouble("lt") : 0;
            double lng = gcoder.hasKey("lng") ? gcoder.getDouble("lng") : 0;
            view.gcoder = new double[]{lt, lng};
            if (adView != null) {
                adView.setGcoder(lt, lng);
            }
        }
    }



    @ReactProp(name = "placementUid")
    public void setPlacementUid(NativeAdContainerView view, @Nullable String value) {
        // Read only when loadAd runs, so a change made later does not alter an ad view already
        // loaded.
        view.placementUid = value;
    }

    @ReactProp(name = "factoryId")
    public void setFactoryId(NativeAdContainerView view, @Nullable String value) {
        // Used as the key for BinderFactoryRegistry when a load runs.
        view.factoryId = value;
    }

    @NonNull
    @Override
    public String getName() {
        return REACT_CLASS_NAME;
    }

    @NonNull
    @Override
    protected NativeAdContainerView createViewInstance(@NonNull ThemedReactContext reactContext) {
        return new NativeAdContainerView(reactContext);
    }

    @Override
    public void onDropViewInstance(@NonNull NativeAdContainerView view) {
        // Only child 0 is destroyed, and only if it is an ad view.
        super.onDropViewInstance(view);
        DorviTiaMediationNativeAdView dorviTiaMediationNativeAdView = getDorviTiaMediationNativeAdView(view);
        if (dorviTiaMediationNativeAdView != null) {
            dorviTiaMediationNativeAdView.destroy();
        }
    }

    public static final int COMMAND_LOAD_AD = 1;
    public static final int COMMAND_SHOW_AD = 2;

    @Nullable
    @Override
    public Map<String, Integer> getCommandsMap() {
        // JS sends these command names, and receiveCommand switches on the ids. Any other id does
        // nothing.
        return MapBuilder.of(
                "loadAd", COMMAND_LOAD_AD,
                "showAd", COMMAND_SHOW_AD
        );
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Each registrationName equals its event name, so a JS prop with that name receives the
        // events that dispatchEvent sends.
        MapBuilder.Builder<String, Object> builder = MapBuilder.builder();
        builder.put(
                "onNativeAdLoaded",
                MapBuilder.of("registrationName", "onNativeAdLoaded"));
        builder.put(
                "onNativeAdFailedToLoad",
                MapBuilder.of("registrationName", "onNativeAdFailedToLoad"));
        builder.put(
                "onNativeAdShowFailed",
                MapBuilder.of("registrationName", "onNativeAdShowFailed"));
        builder.put(
                "onNativeAdClicked",
                MapBuilder.of("registrationName", "onNativeAdClicked"));
        builder.put(
                "onNativeAdClosed",
                MapBuilder.of("registrationName", "onNativeAdClosed"));
        return builder.build();
    }

    @Override
    public void receiveCommand(
            @NonNull NativeAdContainerView container,
            int commandId,
            @Nullable ReadableArray args) {
        super.receiveCommand(container, commandId, args);

        switch (commandId) {
            case COMMAND_LOAD_AD: {
                loadAd(container);
                break;
            }
            case COMMAND_SHOW_AD: {
                showAd(container);
                break;
            }
        }
    }

	private DorviTiaMediationNativeAdView getDorviTiaMediationNativeAdView(NativeAdContainerView view) {
		// Returns null for a null container, an empty one, or one whose child 0 is another view
		// type.
		if (view != null && view.getChildCount() > 0 && view.getChildAt(0) instanceof DorviTiaMediationNativeAdView) {
			return (DorviTiaMediationNativeAdView) view.getChildAt(0);
		}

		return null;
	}

	/**
	 * The container is cleared first so the new ad view becomes child 0. SDK callbacks are
	 * forwarded as direct events on this container. The container's placementUid, region and gcoder
	 * are set before loadAdWithBinder.
	 */
	private void attachAdView(NativeAdContainerView view, Activity activity, BinderFactory binderFactory) {
        view.removeAllViews();

        DorviTiaMediationNativeAdView dorviTiaMediationNativeAdView = new DorviTiaMediationNativeAdView(activity);
        view.addView(dorviTiaMediationNativeAdView);

        dorviTiaMediationNativeAdView.setDorviTiaMediationNativeAdViewListener(
                new NativeAdEventForwarder(REACT_CLASS_NAME, (eventName, eventData) ->
                        dispatchEvent(view, eventName, eventData)));

        // The binder is built with the same Activity the ad view was created with.
        DorviTiaNativeAdBinder binder = binderFactory.createBinder(activity);
        dorviTiaMediationNativeAdView.setPlacementUid(view.placementUid);
        dorviTiaMediationNativeAdView.setRegion(view.region);
        // A null gcoder is skipped, so no location is set until the gcoder prop has received a
        // map. Region is passed even when it is null.
        if (view.gcoder != null) {
            dorviTiaMediationNativeAdView.setGcoder(view.gcoder[0], view.gcoder[1]);
        }
        dorviTiaMediationNativeAdView.loadAdWithBinder(binder);
    }

    private void loadAd(NativeAdContainerView view) {
        String placementUid = view.placementUid, factoryId = view.factoryId;
        // Checks run in this order, and each failure returns before attachAdView, so an existing
        // ad view stays in place. A missing placement or Activity reports statusCode -1, and a
        // missing or unknown factoryId reports the SDK's mediation network error code.
        if (placementUid == null || placementUid.isEmpty()) {
            String message = "Placement UID is not set.";
            Log.e(REACT_CLASS_NAME, message);
            dispatchEvent(view, "onNativeAdFailedToLoad", NativeAdEventForwarder.buildStatusMap(-1, message));
            return;
        }

        if (factoryId == null || factoryId.isEmpty()) {
            String message = "Native custom binder: factoryId is required.";
            Log.e(REACT_CLASS_NAME, "Factory ID is not set.");
            dispatchEvent(view, "onNativeAdFailedToLoad", NativeAdEventForwarder.buildStatusMap(DORVITIA_RESULT_CODE.MEDIATION_NETWORK_ERROR.getCode(), message));
            return;
        }

        ReactContext reactContext = (ReactContext) view.getContext();
        // The ad view and binder are built with this Activity, not the themed view context. It can
        // be null when no Activity is current.
        Activity currentActivity = reactContext.getCurrentActivity();
        if (currentActivity == null) {
            String message = "Could not get current Activity.";
            Log.e(REACT_CLASS_NAME, message);
            dispatchEvent(view, "onNativeAdFailedToLoad", NativeAdEventForwarder.buildStatusMap(-1, message));
            return;
        }

        // A factoryId with no registered factory fails the load here.
        BinderFactory binderFactory = BinderFactoryRegistry.getFactory(factoryId);
        if (binderFactory == null) {
            String message = "BinderFactory not found for factoryId: " + factoryId;
            Log.e(REACT_CLASS_NAME, message);
            dispatchEvent(view, "onNativeAdFailedToLoad", NativeAdEventForwarder.buildStatusMap(DORVITIA_RESULT_CODE.MEDIATION_NETWORK_ERROR.getCode(), message));
            return;
        }
        attachAdView(view, currentActivity, binderFactory);
    }

    private void showAd(NativeAdContainerView view) {
        DorviTiaMediationNativeAdView adView = getDorviTiaMediationNativeAdView(view);
        if (adView != null) {
            Log.d(REACT_CLASS_NAME, "Calling show().");
            adView.show();
            // Layout is requested after show so the container measures again around the shown ad.
            view.requestLayout();
        } else {
            Log.e(REACT_CLASS_NAME, "AdView not found. Cannot show ad.");
        }
    }
}
