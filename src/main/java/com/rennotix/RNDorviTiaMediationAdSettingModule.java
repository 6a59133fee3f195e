/*
 * Forwards JS calls to static settings and screens of the mediation ads SDK. Calls that need an
 * Activity get it through requireActivity, which rejects the Promise with code "NoActivity" and
 * returns null so the caller stops at once. Consent and inspector screens are posted to the
 * Activity's UI thread, and their SDK callbacks resolve the Promise with a map holding a status
 * and a message, so SDK outcomes reach JS as resolved values rather than rejections. The plain
 * setters pass their argument to the SDK, log it and return nothing to JS.
 */
package com.rennotix;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.facebook.react.module.annotations.ReactModule;
import net.dorvitia.sdk.mediation.ads.DorviTiaMediationAds;
import net.dorvitia.sdk.mediation.ads.DorviTiaMediationOnInitCompleteListener;
import net.dorvitia.sdk.mediation.ads.GdprConsentStatus;

@ReactModule(name = NativeRennoTixSpec.NAME)
public class RNDorviTiaMediationAdSettingModule extends NativeRennoTixSpec {

    /**
     * TAG reuses the module name, so logcat entries from this class are filtered under the same
     * name JS uses.
     */
    public static final String REACT_CLASS_NAME = NativeRennoTixSpec.NAME;
    private static final String TAG = REACT_CLASS_NAME;

    /**
     * 네이티브 모듈 생성자.
     */
    public RNDorviTiaMediationAdSettingModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }


    /**
     * SDK 초기화를 요청합니다.
     * - Promise 기반 JS API에서 호출되어 네이티브 SDK 초기화 결과를 비동기로 반환합니다.
     */
    @Override
    public void initialize(final Promise promise) {
        Log.i(TAG, "initialize()");

        // On a null Activity the Promise is already rejected, so returning here keeps it from also
        // being resolved.
        final Activity activity = requireActivity(promise, "Activity is null. Cannot initialize SDK.");
        if (activity == null) {
            return;
        }

        // The listener never rejects: any statusCode is resolved as-is, and a null message becomes
        // "" so JS always receives a string.
        DorviTiaMediationAds.init(activity, new DorviTiaMediationOnInitCompleteListener() {
            @Override
            public void onInitComplete(int statusCode, String message) {
                Log.i(TAG, "onInitComplete(" + statusCode + ", " + message + ")");

                WritableMap result = Arguments.createMap();
                result.putInt("statusCode", statusCode);
                result.putString("message", message == null ? "" : message);

                promise.resolve(result);
            }
        });
    }

    @Nullable
    private Activity requireActivity(@NonNull Promise promise, @NonNull String errorMessage) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            promise.reject("NoActivity", errorMessage);
            return null;
        }
        return activity;
    }

    //------------------------------- JS Methods
    /**
     * GDPR 동의 여부를 설정합니다.
     * - 네이티브 SDK의 GDPR 적용 상태를 갱신합니다.
     */
    @Override
    @ReactMethod
    public void setGdpr(boolean isPersonalizedConsent) {
        // Needs no Activity, so it works even before the SDK is initialized or while no screen is
        // shown.
        DorviTiaMediationAds.setGdpr(isPersonalizedConsent);
        Log.d(TAG, "Personalized Consent set to: " + isPersonalizedConsent);
    }

    /**
     * COPPA 적용 여부를 설정합니다.
     */
    @Override
    @ReactMethod
    public void setCoppa(boolean isChildDirected) {
        DorviTiaMediationAds.setCoppa(isChildDirected);
        Log.d(TAG, "setCoppa: " + isChildDirected);
    }

    /**
     * 동의 상태를 조회합니다.
     * - COPPA, GDPR, 맞춤형 광고 동의 상태를 Promise로 반환합니다.
     */
    @Override
    @ReactMethod
    public void getConsentStatus(final Promise promise) {
        final Activity activity = requireActivity(promise, "Activity is null. Cannot get consent status.");
        if (activity == null) {
            return;
        }

        // Three values are read and resolved together; gdpr is sent as the enum constant's name(),
        // so JS must compare against those exact constant names.
        boolean isChildDirected = DorviTiaMediationAds.isCoppaApplied();
        GdprConsentStatus generalConsentStatus = DorviTiaMediationAds.getGdprConsentStatus(activity);
        boolean isPersonalizedConsent = DorviTiaMediationAds.getDorvitiaGDPR(activity);

        WritableMap result = Arguments.createMap();
        result.putBoolean("coppa", isChildDirected);
        result.putString("gdpr", generalConsentStatus.name());
        result.putBoolean("personalizedConsent", isPersonalizedConsent);

        promise.resolve(result);
    }

    /**
     * GDPR 동의를 요청합니다.
     * - 필수 UI 호출은 Activity의 UI 스레드에서 수행합니다.
     */
    @Override
    @ReactMethod
    public void requestGdprConsent(final Promise promise) {
        final Activity activity = requireActivity(promise, "Activity is null. Cannot request GDPR consent.");
        if (activity == null) {
            return;
        }

        // UI 스레드에서 동의를 요청하고 결과를 Promise로 반환합니다.
        activity.runOnUiThread(() -> {
            // success mirrors the SDK's isShowConsent flag, and a null error is sent as "" so
            // message is never null in JS.
            DorviTiaMediationAds.requestGdprConsent(activity, (isShowConsent, error) -> {
                WritableMap result = Arguments.createMap();
                result.putBoolean("success", isShowConsent);
                result.putString("message", error == null ? "" : error);

                promise.resolve(result);
            });
        });
    }

    /**
     * 테스트 기기 식별자를 등록합니다.
     * - JS 배열을 검증 후 네이티브 문자열 리스트로 변환하여 SDK에 전달합니다.
     */
    @Override
    public void setTestDeviceIdentifiers(final ReadableArray deviceIds) {
        // A null or empty array returns before the SDK is touched, so nothing is sent for it.
        if (deviceIds == null || deviceIds.size() == 0) {
            return;
        }

        // 네이티브 리스트에 문자열 ID만 수집합니다.
        List<String> deviceIdList = new ArrayList<>(deviceIds.size());
        for (int i = 0; i < deviceIds.size(); i++) {
            // Only string entries are kept; for ["a", 5, null] the list becomes ["a"].
            if (deviceIds.getType(i) == ReadableType.String) {
                String deviceId = deviceIds.getString(i);
                if (deviceId != null) {
                    deviceIdList.add(deviceId);
                }
            }
        }

        // If filtering removed every entry, the SDK is not called at all.
        if (!deviceIdList.isEmpty()) {
            DorviTiaMediationAds.setTestDeviceIdentifiers(deviceIdList);
        }
    }

    /**
     * 광고 인스펙터를 실행합니다.
     * - Activity/UI 스레드에서 인스펙터 UI를 열고 결과를 Promise로 반환합니다.
     */
    @Override
    @ReactMethod
    public void showAdInspector(final Promise promise) {
        final Activity activity = requireActivity(promise, "Activity is null. Cannot open Ad Inspector.");
        if (activity == null) {
            return;
        }

        // UI 스레드에서 Ad Inspector 진입 후 결과를 Promise로 반환합니다.
        activity.runOnUiThread(() -> {
            // The callback runs when the inspector closes; resultCode is passed through and a null
            // errorMessage becomes "".
            DorviTiaMediationAds.openAdInspector(activity, (resultCode, errorMessage) -> {
                Log.i(TAG, "onAdInspectorClosed(" + resultCode + ", " + errorMessage + ")");

                WritableMap result = Arguments.createMap();
                result.putInt("statusCode", resultCode);
                result.putString("message", errorMessage == null ? "" : errorMessage);

                promise.resolve(result);
            });
        });
    }

    /**
     * 최대 광고 콘텐츠 등급을 설정합니다.
     * - JS 문자열을 콘텐츠 등급 값으로 매핑하며, 지원되지 않는 값은 null로 설정합니다.
     */
    @Override
    @ReactMethod
    public void setMaxAdContentRating(String contentRating) {
        // Null and "" both become null; other strings go through mapMaxAdContentRating, so ".teen"
        // maps to the T constant while "teen" or any unlisted value also yields null.
        @Nullable String adMobRating = contentRating == null || contentRating.isEmpty()
                ? null
                : mapMaxAdContentRating(contentRating);
        DorviTiaMediationAds.setMaxAdContentRating(adMobRating);
        Log.d(TAG, "setMaxAdContentRating: " + contentRating );
    }

    /**
     * 동의 연령 미만 사용자 태그를 설정합니다.
     * - true이면 2, 아니면 1을 SDK에 전달합니다.
     */
    @Override
    @ReactMethod
    public void setTagForUnderAgeOfConsent(boolean isUnderAgeOfConsent) {
        // The boolean is turned into the SDK's own tag constant instead of passing a raw number.
        int tag = isUnderAgeOfConsent
                ? DorviTiaMediationAds.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE
                : DorviTiaMediationAds.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE;
        DorviTiaMediationAds.setTagForUnderAgeOfConsent(tag);
        Log.d(TAG, "setTagForUnderAgeOfConsent: " + tag);
    }

    /**
     * 앱 전체 음소거 상태를 설정합니다.
     */
    @Override
    @ReactMethod
    public void setAppMuted(boolean isAppMute) {
        DorviTiaMediationAds.setAppMuted(isAppMute);
        Log.d(TAG, "setAppMuted: " + isAppMute);
    }

    /**
     * 앱 전체 볼륨을 설정합니다.
     * - 값을 float로 변환하여 SDK에 전달합니다.
     */
    @Override
    public void setAppVolume(double appVolume) {
        // Narrowing cast from the bridge's double; a value like 0.5 is kept exactly, while digits
        // beyond float precision are lost.
        float volume = (float) appVolume;
        DorviTiaMediationAds.setAppVolume(volume);
        Log.d(TAG, "setAppVolume: " + appVolume);
    }

    /**
     * 광고 동의 상태를 초기화합니다.
     */
    @Override
    @ReactMethod
    public void resetGdprConsentStatus() {
        // With no Activity this is a silent no-op with no log; with one, the log line runs right
        // after posting, before the reset itself runs on the UI thread.
        Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> DorviTiaMediationAds.resetGdprConsentStatus(activity));
            Log.d(TAG, "GDPR consent status has been reset.");
        }
    }

    /**
     * 빈 상수 맵을 반환합니다.
     */
    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        // A fresh empty map each call, so JS sees no constants from this module.
        return new HashMap<>();
    }

    /**
     * React Native에서 전달받은 max ad content rating 값을 SDK 등급 문자열로 변환합니다.
     */
    @Nullable
    private static String mapMaxAdContentRating(@NonNull String contentRating) {
        // String switch is case-sensitive and needs the leading dot; it would throw on null, which
        // the caller rules out by checking for null first.
        switch (contentRating) {
            case ".general":
                return DorviTiaMediationAds.MAX_AD_CONTENT_RATING_G;
            case ".parentalGuidance":
                return DorviTiaMediationAds.MAX_AD_CONTENT_RATING_PG;
            case ".teen":
                return DorviTiaMediationAds.MAX_AD_CONTENT_RATING_T;
            case ".matureAudience":
                return DorviTiaMediationAds.MAX_AD_CONTENT_RATING_MA;
            default:
                return null;
        }
    }
}
