/*
 * Abstract React Native module spec declaring every method a JavaScript caller can invoke, with a
 * concrete subclass supplying all the bodies. getName returns NAME, the key under which the bridge
 * registers the module. Methods marked as blocking synchronous hand a boolean straight back to
 * JavaScript, while the rest either return nothing or report through the passed Promise. Numeric
 * arguments arrive as double because JavaScript numbers are doubles, so an implementation must
 * convert levels, statuses and amounts itself. DoNotStrip keeps each method from being removed by
 * ProGuard shrinking, since the bridge finds them by reflection rather than by direct calls.
 */
package com.zennedex;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import com.facebook.proguard.annotations.DoNotStrip;

public abstract class NativeZenneDexSpec extends ReactContextBaseJavaModule implements TurboModule {
  /**
   * Name the JavaScript side uses to look this module up; getName returns it, so changing it
   * breaks every lookup from script.
   */
  public static final String NAME = "ZenneDex";

  public NativeZenneDexSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return NAME;
  }

  /**
   * Synchronous call that blocks the JavaScript thread until the boolean comes back, so
   * implementations should answer quickly.
   */
  @DoNotStrip
  @ReactMethod(isBlockingSynchronousMethod = true)
  abstract public boolean isConnected();

  /**
   * The caller learns the outcome only through the promise; an implementation must resolve or
   * reject it, or the JavaScript promise stays pending.
   */
  @DoNotStrip
  @ReactMethod
  abstract public void connect(String sdkKey, ReadableMap options, Promise promise);

  @DoNotStrip
  @ReactMethod(isBlockingSynchronousMethod = true)
  abstract public boolean isContentReady(String name);

  @DoNotStrip
  @ReactMethod(isBlockingSynchronousMethod = true)
  abstract public boolean isContentAvailable(String name);

  /**
   * logLevel comes as a double since JavaScript has one number type, and the implementation
   * decides how to narrow it.
   */
  @DoNotStrip
  @ReactMethod
  abstract public void setLoggingLevel(double logLevel);

  @DoNotStrip
  @ReactMethod
  abstract public void getMaxLevel(Promise promise);

  @DoNotStrip
  @ReactMethod
  abstract public void setMaxLevel(double maxLevel);

  @DoNotStrip
  @ReactMethod
  abstract public void getUserLevel(Promise promise);

  @DoNotStrip
  @ReactMethod
  abstract public void setUserLevel(double userLevel);

  @DoNotStrip
  @ReactMethod
  abstract public void getLoggingLevel(Promise promise);

  @DoNotStrip
  @ReactMethod
  abstract public void getUserId(Promise promise);

  @DoNotStrip
  @ReactMethod
  abstract public void setUserId(String userId, Promise promise);

  @DoNotStrip
  @ReactMethod
  abstract public void createPlacement(String name);

  @DoNotStrip
  @ReactMethod
  abstract public void requestPlacement(String name);

  @DoNotStrip
  @ReactMethod
  abstract public void showPlacement(String name);

  @DoNotStrip
  @ReactMethod
  abstract public void getCurrencyBalance(Promise promise);

  /**
   * Amount is a double, so a fractional value such as 2.5 can arrive unless the implementation
   * rounds or rejects it.
   */
  @DoNotStrip
  @ReactMethod
  abstract public void awardCurrency(double currencyAmount, Promise promise);

  @DoNotStrip
  @ReactMethod
  abstract public void spendCurrency(double currencyAmount, Promise promise);

  @DoNotStrip
  @ReactMethod
  abstract public void trackPurchase(String productID, double purchasePriceAmount);

  @DoNotStrip
  @ReactMethod
  abstract public void getPlacementCurrencyBalance(String placementName, String currencyName, Promise promise);

  @DoNotStrip
  @ReactMethod
  abstract public void getRequiredAmount(String placementName, String currencyName, Promise promise);

  /**
   * Parameter order here is amount, currency, placement, unlike getPlacementCurrencyBalance, which
   * takes placement before currency, so callers must match each signature.
   */
  @DoNotStrip
  @ReactMethod
  abstract public void setCurrencyBalance(double amount, String currencyName, String placementName, Promise promise);

  @DoNotStrip
  @ReactMethod
  abstract public void setRequiredAmount(double amount, String currencyName, String placementName, Promise promise);

  @DoNotStrip
  @ReactMethod
  abstract public void getUserSegment(Promise promise);

  @DoNotStrip
  @ReactMethod
  abstract public void setUserSegment(double userSegment);

  @DoNotStrip
  @ReactMethod
  abstract public void setEntryPoint(String name, double entryPoint);

  @DoNotStrip
  @ReactMethod
  abstract public void getEntryPoint(String name, Promise promise);

  @DoNotStrip
  @ReactMethod
  abstract public void addUserTag(String tag);

  @DoNotStrip
  @ReactMethod
  abstract public void getUserTags(Promise promise);

  @DoNotStrip
  @ReactMethod
  abstract public void setUserTags(ReadableArray tags);

  @DoNotStrip
  @ReactMethod
  abstract public void removeUserTag(String tag);

  @DoNotStrip
  @ReactMethod
  abstract public void clearUserTags();

  /**
   * addListener and removeListeners belong to React Native's event-emitter protocol, and count is
   * how many listeners the script side removed.
   */
  @DoNotStrip
  @ReactMethod
  abstract public void removeListeners(double count);

  @DoNotStrip
  @ReactMethod
  abstract public void addListener(String eventName);

  @DoNotStrip
  @ReactMethod
  abstract public void setCustomParameter(String parameter);

  @DoNotStrip
  @ReactMethod
  abstract public void getCustomParameter(Promise promise);

  @DoNotStrip
  @ReactMethod
  abstract public void getOptOutAdvertisingID(Promise promise);

  @DoNotStrip
  @ReactMethod
  abstract public void optOutAdvertisingID(boolean optOutAdvertisingID);

  /**
   * Status is passed as a numeric code, and the meaning of each number is left to the
   * implementation.
   */
  @DoNotStrip
  @ReactMethod
  abstract public void setSubjectToGDPRStatus(double status);

  @DoNotStrip
  @ReactMethod
  abstract public void getSubjectToGDPR(Promise promise);

  @DoNotStrip
  @ReactMethod
  abstract public void getUserConsent(Promise promise);

  @DoNotStrip
  @ReactMethod
  abstract public void setUserConsentStatus(double userConsentStatus);

  @DoNotStrip
  @ReactMethod
  abstract public void getBelowConsentAge(Promise promise);

  @DoNotStrip
  @ReactMethod
  abstract public void setBelowConsentAgeStatus(double status);

  @DoNotStrip
  @ReactMethod
  abstract public void getUsageStatsConsent(Promise promise);

  @DoNotStrip
  @ReactMethod
  abstract public void setUsageStatsConsent(double status);

  @DoNotStrip
  @ReactMethod
  abstract public void setUSPrivacy(String usPrivacyString);

  @DoNotStrip
  @ReactMethod
  abstract public void getUSPrivacy(Promise promise);
}
