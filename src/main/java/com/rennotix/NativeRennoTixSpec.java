/*
 * Declares the React Native bridge contract for the RennoTix module as an abstract base class. It
 * fixes the name JS uses to find the module and the signature of each method JS may call, leaving
 * every body to a subclass. Methods that take a Promise answer JS asynchronously, while the rest
 * are setters with no reply. @DoNotStrip keeps these methods from being removed by shrinking.
 */
package com.rennotix;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

public abstract class NativeRennoTixSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "RennoTix";

  public NativeRennoTixSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return NAME;
  }

  @ReactMethod
  @DoNotStrip
  public abstract void initialize(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void setGdpr(boolean isPersonalizedConsent);

  @ReactMethod
  @DoNotStrip
  public abstract void setCoppa(boolean isChildDirected);

  @ReactMethod
  @DoNotStrip
  public abstract void getConsentStatus(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void requestGdprConsent(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void showAdInspector(Promise promise);

  /**
   * JS numbers always arrive on the bridge as double, so implementations convert it themselves.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void setAppVolume(double volume);

  @ReactMethod
  @DoNotStrip
  public abstract void setAppMuted(boolean muted);

  @ReactMethod
  @DoNotStrip
  public abstract void setMaxAdContentRating(String rating);

  @ReactMethod
  @DoNotStrip
  public abstract void setTagForUnderAgeOfConsent(boolean isUnderAgeOfConsent);

  @ReactMethod
  @DoNotStrip
  public abstract void setTestDeviceIdentifiers(ReadableArray deviceIdentifiers);

  @ReactMethod
  @DoNotStrip
  public abstract void resetGdprConsentStatus();
}
