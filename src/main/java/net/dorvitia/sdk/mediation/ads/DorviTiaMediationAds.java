/*
 * Static entry point for mediation ad setup: it covers initialization, privacy and consent
 * settings, app volume and the ad inspector. Each init overload installs a process-wide RxJava
 * error handler and checks its arguments. It then adds the privacy adapters it can load by
 * reflection to DorviTiaInitializer.privacyAdapters, and either creates the DorviTiaInitializer
 * singleton or only updates its appContext. The privacy getters and setters work on the shared
 * DorviTiaInitializer.privacy. While that is null they log a warning and return false, UNKNOWN or
 * nothing. The COPPA, content-rating, TFUA and test-device setters then call
 * DorviTiaInitializer.applyPrivacySettings.
 */
package net.dorvitia.sdk.mediation.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;

import java.io.IOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.exceptions.UndeliverableException;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import net.dorvitia.obfuscated.DorviTiaInitializer;
import net.dorvitia.sdk.admob.adapter.AdMobPrivacyAdapter;
import net.dorvitia.sdk.admob.adapter.AdmobAdInspector;
import net.dorvitia.sdk.core.interfaces.IAdInspector;
import net.dorvitia.sdk.core.interfaces.IAdInspectorListener;
import net.dorvitia.sdk.core.interfaces.IDorviTiaPrivacyAdapter;
import net.dorvitia.sdk.core.utils.DorviTiaPrivacy;
import net.dorvitia.sdk.core.utils.LogUtils;
import net.dorvitia.sdk.core.utils.UmpManager;
import net.dorvitia.sdk.core.utils.VolumeUtil;
import net.dorvitia.sdk.utils.DorviTiaLog;

public class DorviTiaMediationAds {

    /**
     * Only these three values pass setTagForUnderAgeOfConsent; any other int, such as 3 or -1, is
     * logged and ignored.
     */
    public static final int TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED = 0;
    public static final int TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE = 1;
    public static final int TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE = 2;

    /**
     * setMaxAdContentRating compares against these strings with equals, so the match is
     * case-sensitive and "pg" is rejected while "PG" passes.
     */
    public static final String MAX_AD_CONTENT_RATING_G = "G";
    public static final String MAX_AD_CONTENT_RATING_PG = "PG";
    public static final String MAX_AD_CONTENT_RATING_T = "T";
    public static final String MAX_AD_CONTENT_RATING_MA = "MA";

    /**
     * Created by the first requestGdprConsent or resetGdprConsentStatus call with that call's
     * Activity, then reused, so an Activity passed in a later call is not given to it.
     */
    public static UmpManager umpManager;
    /**
     * Read once outside the lock for a fast return and again inside it, so that two threads racing
     * into registerRxErrorHandler install the handler only once.
     */
    public static boolean rxErrorHandlerRegistered = false;

    /**
     * Each init overload sets this to true before validating its arguments, so it stays true even
     * when that init call then throws.
     */
    public static boolean initialized = false;

    /**
     * Each adapter comes from its static getInstance method, called by reflection. It is appended
     * only if the shared list does not already contain it, so repeated init calls add no
     * duplicates. Each adapter has its own try block, so an exception from one, such as a missing
     * class or method, is only logged and the other is still tried.
     */
    public static void registerPrivacyAdapters() {
        try {
            IDorviTiaPrivacyAdapter adapter = (IDorviTiaPrivacyAdapter) AdMobPrivacyAdapter.class.getMethod("getInstance").invoke(null);
            if (adapter != null) {
                List<IDorviTiaPrivacyAdapter> adapters = DorviTiaInitializer.privacyAdapters;
                if (!adapters.contains(adapter)) {
                    adapters.add(adapter);
                    LogUtils.d("Privacy adapter registered: " + adapter.getClass().getName());
                }
            }
            LogUtils.d("AdMobPrivacyAdapter registered successfully.");
        } catch (Exception e) {
            LogUtils.d("AdMob adapter not found. Skipping AdMob privacy settings.");
        }

        try {
            // When this class is absent, this lookup throws ClassNotFoundException and control
            // goes straight to the catch below.
            Class.forName("net.dorvitia.sdk.levelplay.adapter.LevelPlayPrivacyAdapter");
            IDorviTiaPrivacyAdapter adapter = (IDorviTiaPrivacyAdapter) Class.forName("net.dorvitia.sdk.levelplay.adapter.LevelPlayPrivacyAdapter").getMethod("getInstance").invoke(null);
            if (adapter != null) {
                List<IDorviTiaPrivacyAdapter> adapters = DorviTiaInitializer.privacyAdapters;
                if (!adapters.contains(adapter)) {
                    adapters.add(adapter);
                    LogUtils.d("Privacy adapter registered: " + adapter.getClass().getName());
                }
            }
            LogUtils.d("LevelPlayPrivacyAdapter registered successfully.");
        } catch (Exception e) {
            LogUtils.d("LevelPlay adapter not found. Skipping LevelPlay privacy settings.");
        }
    }

    /**
     * RxJavaPlugins.setErrorHandler replaces any handler installed earlier, so this handler
     * becomes the one used for the whole process.
     */
    public static void registerRxErrorHandler() {
        if (rxErrorHandlerRegistered) return;
        synchronized (DorviTiaMediationAds.class) {
            if (rxErrorHandlerRegistered) return;
            RxJavaPlugins.setErrorHandler(error -> {
                // UndeliverableException wraps the real failure, so it is unwrapped once before
                // classifying; any other error is classified as it is.
                Throwable cause = (error instanceof UndeliverableException) ? error.getCause() : error;
                // Matching errors are dropped silently and all others are only logged. The handler
                // never rethrows, so these errors never reach RxJava's default handling, which
                // passes them to the thread's uncaught exception handler.
                if (cause instanceof UnknownHostException
                        || cause instanceof SocketException
                        || cause instanceof IOException
                        || cause instanceof InterruptedException) {
                    // Network / thread-interrupt errors — expected, no action needed
                } else {
                    LogUtils.d("RxJava undeliverable error: " + cause);
                }
            });
            rxErrorHandlerRegistered = true;
        }
    }

    /**
     * A null context gives false without touching DorviTiaPrivacy. Otherwise it reads through
     * DorviTiaPrivacy.getInstance(context), not the shared DorviTiaInitializer.privacy, so it does
     * not depend on that field being set.
     */
    @Deprecated
    public static boolean getDorvitiaGDPR(Context context) {
        if (context == null) {
            LogUtils.d("DorviTiaUtil Context cannot be null when getting GDPR personalized consent.");
            return false;
        }
        return DorviTiaPrivacy.getInstance(context).getDorvitiaGDPR(context);
    }

    /**
     * Returns false both when privacy is not set and when the stored flag is false, so a caller
     * cannot tell the two apart.
     */
    public static boolean getGdpr(Context context) {
        DorviTiaPrivacy privacy = DorviTiaInitializer.privacy;
        if (privacy == null) {
            LogUtils.w("DorviTiaPrivacy is not initialized. Cannot get manual GDPR consent.");
            return false;
        }
        return privacy.getGdpr(context);
    }

    /**
     * Each of the three known statuses maps to the same-named public value; any other status, like
     * a missing privacy instance, becomes UNKNOWN.
     */
    public static GdprConsentStatus getGdprConsentStatus(Context context) {
        if (DorviTiaInitializer.privacy == null) {
            LogUtils.w("DorviTia SDK is not initialized.");
            return GdprConsentStatus.UNKNOWN;
        }
        switch (DorviTiaInitializer.privacy.getConsentStatus(context)) {
            case OBTAINED:   return GdprConsentStatus.OBTAINED;
            case REQUIRED:   return GdprConsentStatus.REQUIRED;
            case NOT_REQUIRED: return GdprConsentStatus.NOT_REQUIRED;
            default:         return GdprConsentStatus.UNKNOWN;
        }
    }

    /**
     * The context itself must implement DorviTiaMediationOnInitCompleteListener; a repeat call does
     * not notify it.
     */
    public static void init(Context context) {
        initialized = true;

        DorviTiaLog.setLogLevel(DorviTiaLog.LogLevel.Verbose);

        registerRxErrorHandler();

        // Checks run in this order: a null context, then a context that is neither Activity nor
        // Application, then a context that is not the listener. The first failing check throws
        // UnsupportedOperationException.
        if (context == null) {
            LogUtils.e("Context is null.");
            throw new UnsupportedOperationException("Context is required.");
        } else if (!(context instanceof Activity) && !(context instanceof Application)) {
            LogUtils.e("Context object is not an Activity or Application.");
            throw new UnsupportedOperationException("Activity object or Application object is required.");
        } else if (!(context instanceof DorviTiaMediationOnInitCompleteListener)) {
            LogUtils.e("DorviTiaMediationOnInitCompleteListener is not implemented.");
            throw new UnsupportedOperationException("DorviTiaMediationOnInitCompleteListener should be implemented first.");
        } else if (!initialized) {
            LogUtils.e("init(Context) method should be called first.");
            throw new UnsupportedOperationException("init(Context) method should be called first.");
        } else {
            // Only the first call that passes the checks constructs DorviTiaInitializer with the
            // context. A later call just swaps appContext for the result of findActivity(context).
            registerPrivacyAdapters();
            if (DorviTiaInitializer.instance == null) {
                DorviTiaInitializer.instance = new DorviTiaInitializer(context);
            } else {
                DorviTiaInitializer.appContext = DorviTiaInitializer.findActivity(context);
            }
        }
    }

    /**
     * Unlike init(Context), this also accepts a ContextThemeWrapper and takes the listener as a
     * separate argument, which must not be null.
     */
    public static void init(Context context, DorviTiaMediationOnInitCompleteListener dorviTiaMediationOnInitCompleteListener) {
        initialized = true;

        DorviTiaLog.setLogLevel(DorviTiaLog.LogLevel.Verbose);

        registerRxErrorHandler();

        if (context == null) {
            LogUtils.e("Context is null.");
            throw new UnsupportedOperationException("Context is required.");
        } else if (!(context instanceof Activity) && !(context instanceof ContextThemeWrapper) && !(context instanceof Application)) {
            LogUtils.e("Context object is not an Activity or Application.");
            throw new UnsupportedOperationException("Activity object or Application object is required.");
        } else if (dorviTiaMediationOnInitCompleteListener == null) {
            LogUtils.e("DorviTiaMediationOnInitCompleteListener is null.");
            throw new UnsupportedOperationException("DorviTiaMediationOnInitCompleteListener is required.");
        } else if (!initialized) {
            LogUtils.e("init(Context) method should be called first.");
            throw new UnsupportedOperationException("init(Context) method should be called first.");
        } else {
            registerPrivacyAdapters();
            if (DorviTiaInitializer.instance == null) {
                DorviTiaInitializer.instance = new DorviTiaInitializer(context, dorviTiaMediationOnInitCompleteListener);
            } else {
                DorviTiaInitializer.appContext = DorviTiaInitializer.findActivity(context);
                // On a repeat call the listener is told of success at once, on the calling thread,
                // with the code and message of INTERNAL_SUCCESS.
                DORVITIA_RESULT_CODE code = DORVITIA_RESULT_CODE.INTERNAL_SUCCESS;
                dorviTiaMediationOnInitCompleteListener.onInitComplete(code.getCode(), code.getMessage());
            }
        }
    }

    /**
     * Returns false when privacy is not set, the same result as a stored non-child-directed flag.
     */
    public static boolean isCoppaApplied() {
        if (DorviTiaInitializer.privacy == null) {
            LogUtils.w("DorviTia SDK is not initialized.");
            return false;
        }
        return DorviTiaInitializer.privacy.isChildDirected();
    }

    /**
     * The listener may be null, in which case the consent result is dropped. The umpManager
     * created here keeps this Activity for all later calls.
     */
    public static void requestGdprConsent(Activity activity, DorviTiaGdprConsentListener listener) {
        if (umpManager == null) {
            umpManager = new UmpManager(activity);
        }
        umpManager.requestConsent((status, isForm) -> {
            if (listener != null) listener.onComplete(status, isForm);
        });
    }

    /**
     * Clears the state held by umpManager first, then the state held by DorviTiaPrivacy.
     */
    public static void resetGdprConsentStatus(Activity activity) {
        if (umpManager == null) umpManager = new UmpManager(activity);
        umpManager.reset();

        // Filling the shared field here means the privacy getters and setters stop returning early
        // after a reset, even if init has not run.
        if (DorviTiaInitializer.privacy == null) DorviTiaInitializer.privacy = DorviTiaPrivacy.getInstance(activity);
        DorviTiaPrivacy.getInstance(activity).reset();
        LogUtils.d("GDPR consent status has been reset.");
    }

    /**
     * Passed straight to VolumeUtil; nothing here checks the SDK state.
     */
    public static void setAppMuted(boolean muted) {
        VolumeUtil.setAppMuted(muted);
    }

    /**
     * No range check is done here; the float goes to VolumeUtil unchanged.
     */
    public static void setAppVolume(float volume) {
        VolumeUtil.setAppVolume(volume);
    }

    /**
     * The flag is stored first and then applied, so adapters read the new value when
     * applyPrivacySettings runs.
     */
    public static void setCoppa(boolean isChildDirected) {
        if (DorviTiaInitializer.privacy == null) {
            LogUtils.w("DorviTia SDK is not initialized. Please call DorviTiaMediationAds.init() first.");
            return;
        }
        DorviTiaInitializer.privacy.setTagForChildDirected(isChildDirected);
        DorviTiaInitializer.applyPrivacySettings();
    }

    /**
     * Unlike the COPPA, rating, TFUA and test-device setters, this one does not call
     * applyPrivacySettings after storing the value.
     */
    public static void setGdpr(boolean isGdpr) {
        DorviTiaPrivacy privacy = DorviTiaInitializer.privacy;
        if (privacy == null) {
            LogUtils.w("DorviTiaPrivacy is not initialized. Cannot set manual GDPR consent.");
            return;
        }
        privacy.setGdpr(isGdpr);
    }

    public static void setMaxAdContentRating(String maxAdContentRating) {
        // A null or empty string passes validation and is stored as it is; only a non-empty string
        // other than the four constants is rejected, e.g. "R".
        if (maxAdContentRating != null
                && !maxAdContentRating.isEmpty()
                && !maxAdContentRating.equals(MAX_AD_CONTENT_RATING_G)
                && !maxAdContentRating.equals(MAX_AD_CONTENT_RATING_PG)
                && !maxAdContentRating.equals(MAX_AD_CONTENT_RATING_T)
                && !maxAdContentRating.equals(MAX_AD_CONTENT_RATING_MA)) {
            LogUtils.w("Invalid max ad content rating: " + maxAdContentRating);
            return;
        }
        if (DorviTiaInitializer.privacy == null) {
            LogUtils.w("DorviTia SDK is not initialized. Please call DorviTiaMediationAds.init() first.");
            return;
        }
        DorviTiaInitializer.privacy.setMaxAdContentRating(maxAdContentRating);
        DorviTiaInitializer.applyPrivacySettings();
    }

    public static void setTagForUnderAgeOfConsent(int tfuaStatus) {
        // The value is checked before the SDK state, so an invalid tag is reported even when
        // privacy is not set.
        if (tfuaStatus != TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED
                && tfuaStatus != TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE
                && tfuaStatus != TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE) {
            LogUtils.w("Invalid TFUA tag: " + tfuaStatus);
            return;
        }
        if (DorviTiaInitializer.privacy == null) {
            LogUtils.w("DorviTia SDK is not initialized. Please call DorviTiaMediationAds.init() first.");
            return;
        }
        DorviTiaInitializer.privacy.setTagForUnderAgeOfConsent(tfuaStatus);
        DorviTiaInitializer.applyPrivacySettings();
    }

    public static void setTestDeviceIdentifiers(List<String> testDeviceIdentifiers) {
        // A null or empty list skips the filtering below and is stored unchanged, null included.
        if (testDeviceIdentifiers == null || testDeviceIdentifiers.isEmpty()) {
            if (DorviTiaInitializer.privacy == null) {
                LogUtils.w("DorviTia SDK is not initialized. Please call DorviTiaMediationAds.init() first.");
                return;
            }
            DorviTiaInitializer.privacy.setTestDeviceIdentifiers(testDeviceIdentifiers);
            DorviTiaInitializer.applyPrivacySettings();
            return;
        }

        // Null entries are skipped, others are trimmed and blank results dropped. For example ["
        // abc ", null, "  "] becomes ["abc"], and a list of only blanks stores an empty list.
        ArrayList<String> validIdentifiers = new ArrayList<>();
        for (String id : testDeviceIdentifiers) {
            if (id == null) continue;
            String trimmed = id.trim();
            if (!trimmed.isEmpty()) {
                validIdentifiers.add(trimmed);
            }
        }

        if (DorviTiaInitializer.privacy == null) {
            LogUtils.w("DorviTia SDK is not initialized. Please call DorviTiaMediationAds.init() first.");
            return;
        }
        DorviTiaInitializer.privacy.setTestDeviceIdentifiers(validIdentifiers);
        DorviTiaInitializer.applyPrivacySettings();
    }

    /**
     * Both arguments must be non-null, otherwise the call only logs an error and returns.
     */
    public static void openAdInspector(Context context, DorviTiaMediationAdInspectorCloseListener closeListener) {
        if (context == null || closeListener == null) {
            LogUtils.e("AdInspector: context 또는 listener가 null 입니다.");
            return;
        }

        try {
            // The inspector is built by reflection through its no-argument constructor. Any
            // exception it or openAdInspector throws is caught below and logged, so the close
            // listener is not called in that case.
            Object inspector = AdmobAdInspector.class.getDeclaredConstructor().newInstance();
            if (!(inspector instanceof IAdInspector)) {
                LogUtils.e("AdInspector: AdmobAdInspector is not instance of IAdInspector");
                return;
            }
            ((IAdInspector) inspector).openAdInspector(context, new IAdInspectorListener() {
                @Override
                public void onAdInspectorClosed(int resultCode, String cause) {
                    // The close result code and cause are passed to the caller's listener
                    // unchanged.
                    closeListener.onAdInspectorClosed(resultCode, cause);
                }
            });

        } catch (Exception e) {
            LogUtils.e("AdInspector: open failed - " + e.getMessage(), e);
        }
    }
}
