/*
 * Exposes the offerwall SDK's static Tapjoy API to JavaScript through the generated spec. Most
 * methods forward their arguments and settle the promise from the SDK's return value or listener.
 * createPlacement makes placements and keeps them by name in a map that the other placement
 * methods read, so createPlacement must run first for a name: methods with a promise reject a
 * missing name, and the others ignore it. JavaScript numbers arrive as doubles and are cast to int
 * before they reach the SDK. Listeners set in connect and createPlacement turn SDK callbacks into
 * device events through sendEvent.
 */
package com.zennedex;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.tapjoy.TJAwardCurrencyListener;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJPrivacyPolicy;
import com.tapjoy.TJSegment;
import com.tapjoy.TJSetUserIDListener;
import com.tapjoy.TJSpendCurrencyListener;
import com.tapjoy.TJStatus;
import com.tapjoy.Tapjoy;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The "ZenneDex" module: the offerwall SDK for JavaScript. Placement callbacks and earned currency
 * reach JavaScript as device events: onRequestSuccess, onRequestFailure, onContentReady,
 * onContentShow and onContentDismiss carry {placement[, error]}; onEarnedCurrency carries
 * {currencyName, amount}.
 */
public class ZenneDexModule extends NativeZenneDexSpec {
  /**
   * Filled only by createPlacement; a second call with the same name replaces the stored
   * placement. A ConcurrentHashMap takes no null key, so a null name throws NullPointerException
   * on put or get.
   */
  private final Map<String, TJPlacement> placements = new ConcurrentHashMap<>();

  public ZenneDexModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  private void sendEvent(String eventName, WritableMap params) {
    // Emits through the device event emitter whether or not JavaScript has added a listener;
    // addListener and removeListeners keep no count of their own.
    getReactApplicationContext()
        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
        .emit(eventName, params);
  }

  private void sendPlacementEvent(String eventName, TJPlacement placement, String error) {
    WritableMap params = Arguments.createMap();
    // The placement's own name is sent, not the map key. The error key is added only when error is
    // non-null, and only onRequestFailure passes one.
    params.putString("placement", placement.getName());
    if (error != null) {
      params.putString("error", error);
    }
    sendEvent(eventName, params);
  }

  /**
   * Shared by earned currency, balance, award and spend. amount holds whatever int the caller
   * passes, which for award and spend is the balance.
   */
  private static WritableMap currencyResult(String currencyName, int amount) {
    WritableMap result = Arguments.createMap();
    result.putString("currencyName", currencyName);
    result.putInt("amount", amount);
    return result;
  }

  /** The placement made by createPlacement, or null after rejecting the promise (if any). */
  private TJPlacement placement(String name, Promise promise) {
    TJPlacement placement = placements.get(name);
    // With a null promise, as in the boolean checks and the void setters, a missing placement just
    // yields null. With a promise, it is rejected here, and callers resolve only on a non-null
    // result, so the promise settles once.
    if (placement == null && promise != null) {
      promise.reject("PlacementNotFound", "No placement named " + name + "; call createPlacement first");
    }
    return placement;
  }

  @Override
  public boolean isConnected() {
    return Tapjoy.isConnected();
  }

  /** options are the connect flags; Tapjoy.SERVICE_URL names the offerwall service. */
  @Override
  public void connect(String sdkKey, ReadableMap options, Promise promise) {
    // Hashtable rejects null keys and values, hence the null check below. Options {serviceUrl:
    // "u", debug: null} give flags that hold only serviceUrl.
    Hashtable<String, Object> flags = new Hashtable<>();
    if (options != null) {
      for (Map.Entry<String, Object> option : options.toHashMap().entrySet()) {
        if (option.getValue() != null) {
          flags.put(option.getKey(), option.getValue());
        }
      }
    }
    // Set before connecting, so currency earned after connect is emitted as onEarnedCurrency with
    // {currencyName, amount}.
    Tapjoy.setEarnedCurrencyListener((currencyName, amount) ->
        sendEvent("onEarnedCurrency", currencyResult(currencyName, amount)));
    Tapjoy.connect(getReactApplicationContext(), sdkKey, flags, new TJConnectListener() {
      @Override
      public void onConnectSuccess() {
        promise.resolve(true);
      }

      @Override
      public void onConnectFailure(int code, String message) {
        // The numeric failure code becomes the string rejection code, e.g. 2 becomes "2".
        promise.reject(String.valueOf(code), message);
      }
    });
  }

  @Override
  public boolean isContentReady(String name) {
    TJPlacement placement = placement(name, null);
    // Returns false, not an error, when no placement of that name was created.
    return placement != null && placement.isContentReady();
  }

  @Override
  public boolean isContentAvailable(String name) {
    TJPlacement placement = placement(name, null);
    return placement != null && placement.isContentAvailable();
  }

  @Override
  public void setLoggingLevel(double logLevel) {
    // The cast truncates toward zero: 2.9 sends 2 and -1.5 sends -1. Every double-to-int cast in
    // this class behaves the same way.
    Tapjoy.setLoggingLevel((int) logLevel);
  }

  @Override
  public void getLoggingLevel(Promise promise) {
    promise.resolve(Tapjoy.getLoggingLevel());
  }

  @Override
  public void getMaxLevel(Promise promise) {
    promise.resolve(Tapjoy.getMaxLevel());
  }

  @Override
  public void setMaxLevel(double maxLevel) {
    Tapjoy.setMaxLevel((int) maxLevel);
  }

  @Override
  public void getUserLevel(Promise promise) {
    promise.resolve(Tapjoy.getUserLevel());
  }

  @Override
  public void setUserLevel(double userLevel) {
    Tapjoy.setUserLevel((int) userLevel);
  }

  @Override
  public void getUserId(Promise promise) {
    promise.resolve(Tapjoy.getUserID());
  }

  /** A failure is reported through both listener overloads; the promise is rejected by the coded one. */
  @Override
  public void setUserId(String userId, Promise promise) {
    Tapjoy.setUserID(userId, new TJSetUserIDListener() {
      @Override
      public void onSetUserIDSuccess() {
        promise.resolve(true);
      }

      @Override
      public void onSetUserIDFailure(String error) {
      }

      @Override
      public void onSetUserIDFailure(int code, String error) {
        promise.reject(String.valueOf(code), error);
      }
    });
  }

  @Override
  public void getUserSegment(Promise promise) {
    // Segments cross the bridge as their int value; setUserSegment maps the int back with
    // fromValue.
    promise.resolve(Tapjoy.getUserSegment().getValue());
  }

  @Override
  public void setUserSegment(double userSegment) {
    Tapjoy.setUserSegment(TJSegment.fromValue((int) userSegment));
  }

  @Override
  public void addUserTag(String tag) {
    Tapjoy.addUserTag(tag);
  }

  @Override
  public void getUserTags(Promise promise) {
    WritableArray tags = Arguments.createArray();
    for (String tag : Tapjoy.getUserTags()) {
      tags.pushString(tag);
    }
    promise.resolve(tags);
  }

  @Override
  public void setUserTags(ReadableArray tags) {
    Set<String> tagSet = new HashSet<>();
    // A null array gives an empty set, so setUserTags(null) passes no tags instead of failing.
    // Duplicate tags collapse in the set.
    for (int i = 0; tags != null && i < tags.size(); i++) {
      tagSet.add(tags.getString(i));
    }
    Tapjoy.setUserTags(tagSet);
  }

  @Override
  public void removeUserTag(String tag) {
    Tapjoy.removeUserTag(tag);
  }

  @Override
  public void clearUserTags() {
    Tapjoy.clearUserTags();
  }

  @Override
  public void createPlacement(String name) {
    // One listener per placement forwards each of its five callbacks as a device event of the same
    // name, carrying {placement}, plus error on a request failure.
    placements.put(name, Tapjoy.getPlacement(name, new TJPlacementListener() {
      @Override
      public void onRequestSuccess(TJPlacement placement) {
        sendPlacementEvent("onRequestSuccess", placement, null);
      }

      @Override
      public void onRequestFailure(TJPlacement placement, String error) {
        sendPlacementEvent("onRequestFailure", placement, error);
      }

      @Override
      public void onContentReady(TJPlacement placement) {
        sendPlacementEvent("onContentReady", placement, null);
      }

      @Override
      public void onContentShow(TJPlacement placement) {
        sendPlacementEvent("onContentShow", placement, null);
      }

      @Override
      public void onContentDismiss(TJPlacement placement) {
        sendPlacementEvent("onContentDismiss", placement, null);
      }
    }));
  }

  @Override
  public void requestPlacement(String name) {
    // requestPlacement, showPlacement and setEntryPoint take no promise, so an unknown name is
    // ignored with no signal to JavaScript.
    TJPlacement placement = placement(name, null);
    if (placement != null) {
      placement.requestContent();
    }
  }

  @Override
  public void showPlacement(String name) {
    TJPlacement placement = placement(name, null);
    if (placement != null) {
      placement.showContent();
    }
  }

  @Override
  public void setEntryPoint(String name, double entryPoint) {
    TJPlacement placement = placement(name, null);
    if (placement != null) {
      placement.setEntryPoint((int) entryPoint);
    }
  }

  @Override
  public void getEntryPoint(String name, Promise promise) {
    // Here a missing placement rejects with PlacementNotFound, and the null check keeps the
    // promise from also being resolved.
    TJPlacement placement = placement(name, promise);
    if (placement != null) {
      promise.resolve(placement.getEntryPoint());
    }
  }

  @Override
  public void getPlacementCurrencyBalance(String placementName, String currencyName, Promise promise) {
    TJPlacement placement = placement(placementName, promise);
    if (placement != null) {
      promise.resolve(placement.getCurrencyBalance(currencyName));
    }
  }

  @Override
  public void getRequiredAmount(String placementName, String currencyName, Promise promise) {
    TJPlacement placement = placement(placementName, promise);
    if (placement != null) {
      promise.resolve(placement.getRequiredAmount(currencyName));
    }
  }

  @Override
  public void setCurrencyBalance(double amount, String currencyName, String placementName, Promise promise) {
    TJPlacement placement = placement(placementName, promise);
    if (placement != null) {
      // JavaScript passes the amount first, while the SDK takes the currency name first; 12.7 is
      // stored as 12. The promise resolves true once the call returns, since nothing reports back.
      placement.setCurrencyBalance(currencyName, (int) amount);
      promise.resolve(true);
    }
  }

  @Override
  public void setRequiredAmount(double amount, String currencyName, String placementName, Promise promise) {
    TJPlacement placement = placement(placementName, promise);
    if (placement != null) {
      placement.setRequiredAmount(currencyName, (int) amount);
      promise.resolve(true);
    }
  }

  @Override
  public void getCurrencyBalance(Promise promise) {
    Tapjoy.getCurrencyBalance(new TJGetCurrencyBalanceListener() {
      @Override
      public void onGetCurrencyBalanceResponse(String currencyName, int balance) {
        // Resolves {currencyName, amount}, where amount is the balance the listener gives.
        promise.resolve(currencyResult(currencyName, balance));
      }

      @Override
      public void onGetCurrencyBalanceResponseFailure(String error) {
        promise.reject("CurrencyBalanceError", error);
      }
    });
  }

  @Override
  public void awardCurrency(double currencyAmount, Promise promise) {
    Tapjoy.awardCurrency((int) currencyAmount, new TJAwardCurrencyListener() {
      @Override
      public void onAwardCurrencyResponse(String currencyName, int balance) {
        // amount in the result is the balance the listener reports, not currencyAmount.
        promise.resolve(currencyResult(currencyName, balance));
      }

      @Override
      public void onAwardCurrencyResponseFailure(String error) {
        // Each operation rejects with its own fixed code: AwardCurrencyError here,
        // CurrencyBalanceError and SpendCurrencyError for the other two, with the SDK's error text
        // as the message.
        promise.reject("AwardCurrencyError", error);
      }
    });
  }

  @Override
  public void spendCurrency(double currencyAmount, Promise promise) {
    // Truncated to int like the other amounts; the result again carries the reported balance, not
    // the amount spent.
    Tapjoy.spendCurrency((int) currencyAmount, new TJSpendCurrencyListener() {
      @Override
      public void onSpendCurrencyResponse(String currencyName, int balance) {
        promise.resolve(currencyResult(currencyName, balance));
      }

      @Override
      public void onSpendCurrencyResponseFailure(String error) {
        promise.reject("SpendCurrencyError", error);
      }
    });
  }

  /** productID is passed on as the purchase's currency code. */
  @Override
  public void trackPurchase(String productID, double purchasePriceAmount) {
    Tapjoy.trackPurchase(productID, purchasePriceAmount);
  }

  @Override
  public void removeListeners(double count) {
  }

  @Override
  public void addListener(String eventName) {
  }

  @Override
  public void setCustomParameter(String parameter) {
    Tapjoy.setCustomParameter(parameter);
  }

  @Override
  public void getCustomParameter(Promise promise) {
    promise.resolve(Tapjoy.getCustomParameter());
  }

  @Override
  public void getOptOutAdvertisingID(Promise promise) {
    promise.resolve(Tapjoy.getOptOutAdvertisingID());
  }

  @Override
  public void optOutAdvertisingID(boolean optOutAdvertisingID) {
    Tapjoy.optOutAdvertisingID(optOutAdvertisingID);
  }

  private static TJPrivacyPolicy privacy() {
    // Fetched anew on each call, so every privacy getter and setter below works on what the SDK
    // returns at that moment.
    return Tapjoy.getPrivacyPolicy();
  }

  @Override
  public void setSubjectToGDPRStatus(double status) {
    // Statuses cross the bridge as TJStatus int values: setters truncate the number and map it
    // with fromValue, and getters resolve getValue().
    privacy().setSubjectToGDPRStatus(TJStatus.fromValue((int) status));
  }

  @Override
  public void getSubjectToGDPR(Promise promise) {
    promise.resolve(privacy().getSubjectToGDPR().getValue());
  }

  @Override
  public void getUserConsent(Promise promise) {
    promise.resolve(privacy().getUserConsent().getValue());
  }

  @Override
  public void setUserConsentStatus(double userConsentStatus) {
    privacy().setUserConsentStatus(TJStatus.fromValue((int) userConsentStatus));
  }

  @Override
  public void getBelowConsentAge(Promise promise) {
    promise.resolve(privacy().getBelowConsentAge().getValue());
  }

  @Override
  public void setBelowConsentAgeStatus(double status) {
    privacy().setBelowConsentAgeStatus(TJStatus.fromValue((int) status));
  }

  @Override
  public void getUsageStatsConsent(Promise promise) {
    promise.resolve(privacy().getUsageStatsConsent().getValue());
  }

  @Override
  public void setUsageStatsConsent(double status) {
    privacy().setUsageStatsConsent(TJStatus.fromValue((int) status));
  }

  @Override
  public void setUSPrivacy(String usPrivacyString) {
    privacy().setUSPrivacy(usPrivacyString);
  }

  @Override
  public void getUSPrivacy(Promise promise) {
    promise.resolve(privacy().getUSPrivacy());
  }
}
