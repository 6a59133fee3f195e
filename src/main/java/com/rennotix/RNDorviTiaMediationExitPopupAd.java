package com.rennotix;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.HashMap;
import java.util.Map;

import net.dorvitia.sdk.mediation.ads.DORVITIA_POPUP_AD_CLOSE_REASON;
import net.dorvitia.sdk.mediation.ads.DorviTiaMediationExitPopupAd;
import net.dorvitia.sdk.mediation.ads.DorviTiaMediationExitPopupAdListener;
import net.dorvitia.sdk.utils.DorviTiaLog;

/**
 * Bridges one DorviTia exit popup ad to JS. This module is the ad's listener, and each SDK callback
 * becomes an "onExitPopupAd..." device event.
 */
public class RNDorviTiaMediationExitPopupAd extends ReactContextBaseJavaModule implements DorviTiaMediationExitPopupAdListener {

  public static final String REACT_CLASS_NAME = "RNDorviTiaMediationExitPopupAd";

  private String placementName;
  private String region;
  /**
   * Both coordinates stay 0 until setGcoder supplies them.
   */
  private double lt;
  private double lng;
  private String primaryButtonText;
  private String secondaryButtonText;
  private String descriptionText;

  @Nullable
  private DorviTiaMediationExitPopupAd dorviTiaMediationExitPopupAd;
  private String placementUid;
  private final ReactApplicationContext reactContext;

  public RNDorviTiaMediationExitPopupAd(ReactApplicationContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;
  }

  /**
   * Passing null params emits the event with no payload.
   */
  private void sendEvent(String eventName, @Nullable WritableMap params) {
    getReactApplicationContext()
        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
        .emit(eventName, params);
  }

  @ReactMethod
  public void addListener(String eventName) {
    // Keep: Required for RN built in Event Emitter Calls.
  }

  @ReactMethod
  public void removeListeners(Integer count) {
    // Keep: Required for RN built in Event Emitter Calls.
  }

  @Override
  @Nullable
  public Map<String, Object> getConstants() {
    // No constants are exported. JS reads nothing from here.
    return new HashMap<>();
  }

  @Override
  @NonNull
  public String getName() {
    return REACT_CLASS_NAME;
  }

  @ReactMethod
  public void destroy() {
    try {
      if (this.dorviTiaMediationExitPopupAd != null) {
        this.dorviTiaMediationExitPopupAd.destroy();
      }
    } catch (Throwable err) {
      DorviTiaLog.d(REACT_CLASS_NAME + ".destroy() failed. " + err.getMessage());
    } finally {
      // Cleared in finally, so even a destroy that throws leaves no ad to show or resume.
      this.dorviTiaMediationExitPopupAd = null;
    }
  }

  @ReactMethod
  public void loadAd(String placementUid) {
    Log.e(REACT_CLASS_NAME, ".loadAd()");
    this.placementUid = placementUid;

    // Each call builds a fresh ad and replaces the previous reference. The setters below copy the
    // values stored so far, so setPlacementName, setRegion, setGcoder and the text setters must
    // run before loadAd. Values set afterwards reach only the next load.
    this.dorviTiaMediationExitPopupAd = new DorviTiaMediationExitPopupAd(placementUid);
    this.dorviTiaMediationExitPopupAd.setDorviTiaMediationExitPopupAdListener(this);
    this.dorviTiaMediationExitPopupAd.setPlacementName(placementName);
    this.dorviTiaMediationExitPopupAd.setRegion(region);
    this.dorviTiaMediationExitPopupAd.setGcoder(lt, lng);
    this.dorviTiaMediationExitPopupAd.setCustomizeButtonText(primaryButtonText, secondaryButtonText);
    this.dorviTiaMediationExitPopupAd.setCustomDescription(descriptionText);
    // The SDK load call is made on the UI thread, for the ad built here, unless destroy or a later
    // loadAd has dropped it by then. Load results arrive later through the listener callbacks.
    final DorviTiaMediationExitPopupAd ad = this.dorviTiaMediationExitPopupAd;
    UiThreadUtil.runOnUiThread(() -> {
      if (ad == this.dorviTiaMediationExitPopupAd) ad.loadAd();
    });
  }

  @ReactMethod
  public void resume() {
    Activity currentActivity = reactContext.getCurrentActivity();
    if (currentActivity == null) {
      DorviTiaLog.d(REACT_CLASS_NAME + " Tried to resume exit popup before activity was bound to the plugin.");
      return;
    }
    try {
      if (this.dorviTiaMediationExitPopupAd != null) {
        this.dorviTiaMediationExitPopupAd.resume(currentActivity);
      }
    } catch (Throwable err) {
      DorviTiaLog.d(REACT_CLASS_NAME + ".resume() failed. " + err.getMessage());
      // Only an ad that failed to resume is dropped; a resumed one stays for showAd and destroy.
      this.dorviTiaMediationExitPopupAd = null;
    }
  }

  @ReactMethod
  public void setCustomDescription(String description) {
    Log.d(REACT_CLASS_NAME, "setCustomDescription: " + description);
    this.descriptionText = description;
  }

  @ReactMethod
  public void setCustomizeButtonText(String primaryText, String secondaryText) {
    Log.d(REACT_CLASS_NAME, "setCustomizeButtonText: " + primaryText + ", " + secondaryText);
    this.primaryButtonText = primaryText;
    this.secondaryButtonText = secondaryText;
  }

  @ReactMethod
  public void setGcoder(ReadableMap gcoderMap) {
    // "lt" holds the latitude, "lng" the longitude; missing keys default to 0.
    Log.d(REACT_CLASS_NAME, "gcoderMap: " + gcoderMap);
    // A null map keeps the previous coordinates. A non-null map replaces both, so passing only
    // {lt: 37.5} stores lt = 37.5 and resets lng to 0.
    if (gcoderMap != null) {
      double lt = 0d;
      double lng = 0d;
      if (gcoderMap.hasKey("lt")) lt = gcoderMap.getDouble("lt");
      if (gcoderMap.hasKey("lng")) lng = gcoderMap.getDouble("lng");
      this.lt = lt;
      this.lng = lng;
    }
  }

  @ReactMethod
  public void setPlacementName(String placementName) {
    Log.d(REACT_CLASS_NAME, "placementName: " + placementName);
    this.placementName = placementName;
  }

  @ReactMethod
  public void setRegion(String region) {
    Log.d(REACT_CLASS_NAME, "region: " + region);
    this.region = region;
  }

  /**
   * Show exit popup ad to the user.
   */
  @ReactMethod
  public void showAd() {
    final DorviTiaMediationExitPopupAd ad = this.dorviTiaMediationExitPopupAd;
    if (ad == null) {
      DorviTiaLog.d(REACT_CLASS_NAME + " Error showing exit popup - the exit popup ad wasn't loaded yet.");
      return;
    }

    UiThreadUtil.runOnUiThread(() -> {
      // The activity is looked up on the UI thread at show time, not when showAd is called.
      Activity currentActivity = reactContext.getCurrentActivity();
      if (currentActivity == null) {
        DorviTiaLog.d(REACT_CLASS_NAME + " Tried to show exit popup before activity was bound to the plugin.");
        return;
      }

      try {
        // The SDK's showAd needs the support FragmentManager, which only a FragmentActivity
        // provides.
        if (!(currentActivity instanceof FragmentActivity)) {
          DorviTiaLog.d(REACT_CLASS_NAME + " Activity must be FragmentActivity to show ExitPopupAd.");
          return;
        }

        FragmentActivity fragmentActivity = (FragmentActivity) currentActivity;
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        ad.showAd(currentActivity, fragmentManager);
      } catch (Throwable err) {
        DorviTiaLog.d(REACT_CLASS_NAME + ".showAd() failed. " + err.getMessage());
      }
    });
  }

  /**
   * Called when the user clicked the popup ad.
   */
  @Override
  public void onAdClicked() {
    Log.i(REACT_CLASS_NAME, "onAdClicked()");
    sendEvent("onExitPopupAdClicked", null);
  }

  /**
   * Called when the popup ad is closed; forwards the close reason to JS.
   */
  @Override
  public void onAdClosed(DORVITIA_POPUP_AD_CLOSE_REASON closeReason) {
    Log.i(REACT_CLASS_NAME, "onAdClosed()");

    WritableMap params = Arguments.createMap();
    // JS receives the close reason as a numeric id plus its type string.
    params.putInt("reasonId", closeReason.getIdx());
    params.putString("reasonMessage", closeReason.getCloseReasonTypeString());
    sendEvent("onExitPopupAdClosed", params);
  }

  /**
   * Error loading Ad.
   */
  @Override
  public void onAdLoadFailed(int errorCode, String errorMessage) {
    Log.i(REACT_CLASS_NAME, "onAdLoadFailed(" + errorCode + ", " + errorMessage + ")");

    WritableMap params = Arguments.createMap();
    // Load and show failures use the same payload keys, statusCode and message.
    params.putInt("statusCode", errorCode);
    params.putString("message", errorMessage);
    sendEvent("onExitPopupAdLoadFailed", params);
  }

  /**
   * Called when an Ad loads successfully.
   */
  @Override
  public void onAdLoaded() {
    Log.i(REACT_CLASS_NAME, "onAdLoaded()");
    sendEvent("onExitPopupAdLoaded", null);
  }

  /**
   * Error showing the Ad.
   * @param errorCode    int - the error code value
   * @param errorMessage string - the error message text
   */
  @Override
  public void onAdShowFailed(int errorCode, String errorMessage) {
    Log.i(REACT_CLASS_NAME, "onAdShowFailed(" + errorCode + ", " + errorMessage + ")");

    WritableMap params = Arguments.createMap();
    params.putInt("statusCode", errorCode);
    params.putString("message", errorMessage);
    sendEvent("onExitPopupAdShowFailed", params);
  }

  /**
   * Called when the popup ad was successfully shown to the user.
   */
  @Override
  public void onAdShowed() {
    Log.i(REACT_CLASS_NAME, "onAdShowed()");
    sendEvent("onExitPopupAdShowed", null);
  }
}
