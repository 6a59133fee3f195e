package net.dorvitia.sdk.core.utils;

import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import java.util.ArrayList;
import java.util.List;

import net.dorvitia.sdk.core.Preference;

/**
 * A centralized class for managing user privacy settings for COPPA and GDPR.
 * It acts as both a read/write manager for DorviTia's internal settings and a
 * reader for the Google UMP consent status.
 */
public class DorviTiaPrivacy {

    // --- GDPR 관련 키 ---
    private static final String KEY_PERSONALIZED_CONSENT = "dorvitia_personalized_gdpr_consent";
    private static final String KEY_IABTCF_NPA = "IABTCF_NPA";

    // --- 기타 설정 키 ---
    private static final String KEY_COPPA_SETTING = "dorvitia_coppa_setting";
    private static final String KEY_MANUAL_GDPR_CONSENT = "dorvitia_manual_gdpr_consent";

    // --- Google Mobile Ads 연동을 위한 키 ---
    private final static String GOOGLE_PREFS_NAME_SUFFIX = "_preferences";
    
    /**
     * G rating constant - General audiences (all ages)
     */
    public static final String MAX_AD_CONTENT_RATING_G = "G";
    
    /**
     * PG rating constant - Parental guidance recommended
     */
    public static final String MAX_AD_CONTENT_RATING_PG = "PG";
    
    /**
     * T rating constant - Teen (13 years and older)
     */
    public static final String MAX_AD_CONTENT_RATING_T = "T";
    
    /**
     * MA rating constant - Mature audiences (18 years and older)
     */
    public static final String MAX_AD_CONTENT_RATING_MA = "MA";
    
    /**
     * Value indicating tag-for-under-age-of-consent is unspecified
     */
    public static final int TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED = 0;
    
    /**
     * Value indicating tag-for-under-age-of-consent is false
     */
    public static final int TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE = 1;
    
    /**
     * Value indicating tag-for-under-age-of-consent is true
     */
    public static final int TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE = 2;
    
    /**
     * AdMob max ad content rating setting key
     */
    private static final String KEY_ADMOB_MAX_AD_CONTENT_RATING = "dorvitia_admob_max_ad_content_rating";
    
    /**
     * AdMob tag-for-under-age-of-consent setting key
     */
    private static final String KEY_ADMOB_TFUA = "dorvitia_admob_tfua";
    
    private Context context;
    /**
     * Volatile, so the unsynchronized null check in getInstance never sees a partly built
     * instance.
     */
    private static volatile DorviTiaPrivacy instance = null;
    
    /**
     * Possible status of user consent regarding GDPR.
     */
    public enum ConsentStatus {
        /** The consent status is unknown. */
        UNKNOWN,

        /** GDPR consent is required, but has not been obtained yet. */
        REQUIRED,

        /** GDPR consent is not required for this user at this time. */
        NOT_REQUIRED,

        /** GDPR consent has been successfully obtained from the user. */
        OBTAINED
    }

    private DorviTiaPrivacy(Context context) {
        this.context = context;
    }

    /**
     * Gets the singleton instance of DorviTiaPrivacy.
     */
    public static DorviTiaPrivacy getInstance(Context context) {
        // Only the context from the first call is kept. Later calls return the same instance and
        // ignore their argument. If that first context is null, every setter does nothing and the
        // context-less getters return their defaults.
        if (instance == null) {
            synchronized (DorviTiaPrivacy.class) {
                if (instance == null) {
                    instance = new DorviTiaPrivacy(context);
                }
            }
        }
        return instance;
    }

    /**
     * Sets the user's consent status for GDPR.
     * This setting is stored as DorviTia's personalized ad consent.
     */
    public void setGdpr(boolean consent) {
        setDorvitiaGDPR(consent);
    }

    /**
     * Retrieves the current GDPR consent status from DorviTia's setting
     * (dorvitia_personalized_gdpr_consent).
     *
     * @return true if personalized ads are allowed, false otherwise.
     */
    public boolean getGdpr(Context context) {
        if (context == null) return false; // Failsafe

        return getDorvitiaGDPR(context);
    }

    /**
     * Enables or disables COPPA (Children's Online Privacy Protection Act) consent.
     */
    public void setTagForChildDirected(boolean tag) {
        if (context == null) return;
        Preference.setBoolean(context, KEY_COPPA_SETTING, tag);
    }

    /**
     * Checks if COPPA consent has been enabled.
     */
    public boolean isChildDirected() {
        if(context == null) return false;
        return Preference.getBoolean(context, KEY_COPPA_SETTING);
    }

    /**
     * Resets DorviTia's internal personalized ad consent by deleting the stored value.
     */
    public void reset() {
        if (context == null) return;
        // Clears only the personalized consent key. The COPPA, content rating and under-age
        // settings stay, and so does UMP's own consent state.
        Preference.deleteKey(context, KEY_PERSONALIZED_CONSENT);
        LogUtils.d("DorviTiaPrivacy personalized consent has been reset.");
    }

    /**
     * Gets the detailed GDPR consent status from the UMP consent information.
     */
    public ConsentStatus getConsentStatus(Context context) {
        if (context == null) return ConsentStatus.UNKNOWN;
        // Queries UMP on every call. Nothing is cached here.
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(context);
        switch (consentInformation.getConsentStatus()) {
            case ConsentInformation.ConsentStatus.NOT_REQUIRED:
                return ConsentStatus.NOT_REQUIRED;

            case ConsentInformation.ConsentStatus.OBTAINED:
                return ConsentStatus.OBTAINED;

            case ConsentInformation.ConsentStatus.REQUIRED:
                return ConsentStatus.REQUIRED;

            case ConsentInformation.ConsentStatus.UNKNOWN:
            // Any status code not matched above is also reported as UNKNOWN.
            default:
                return ConsentStatus.UNKNOWN;
        }
    }

    /**
     * Reads through the caller's context, not the stored one, so it still works when the singleton
     * holds null.
     */
    public boolean getDorvitiaGDPR(Context context) {
        if (context == null) {
            return false; // Failsafe
        }

        // DorviTia 저장소의 설정값을 확인합니다.
        boolean consent = Preference.getBoolean(context, KEY_PERSONALIZED_CONSENT);
        LogUtils.d("Returning Personalized GDPR consent from DorviTia's storage: " + consent);
        return consent;
    }

    /**
     * Sets DorviTia's personalized ad consent directly.
     */
    public void setDorvitiaGDPR(boolean consent) {
        if (context == null) return;
        // UmpManager writes its TC string result through here, which overwrites any value set by
        // setGdpr.
        Preference.setBoolean(context, KEY_PERSONALIZED_CONSENT, consent);
    }

    /**
     * Sets the test device identifiers for ad requests.
     * This allows you to receive test ads while developing your app.
     * 
     * @param testDeviceIdentifiers List of device identifiers that should receive test ads
     */
    public void setTestDeviceIdentifiers(List<String> testDeviceIdentifiers) {
        // Null or empty input stores null, so the getter reports null rather than an empty list.
        if (testDeviceIdentifiers == null || testDeviceIdentifiers.isEmpty()) {
            admobTestDeviceIds = null;
        } else {
            // Builds a new list, trimming entries and dropping null or blank ones. For example, ["
            // abc ", null, " "] becomes ["abc"]. If nothing survives, null is stored. The list is
            // held in memory only, not in preferences.
            List<String> nonNull = new ArrayList<>();
            for (String id : testDeviceIdentifiers) {
                if (id == null) continue;
                String trimmed = id.trim();
                if (!trimmed.isEmpty()) nonNull.add(trimmed);
            }
            admobTestDeviceIds = nonNull.isEmpty() ? null : nonNull;
        }
    }
    
    /**
     * Returns the currently set test device identifiers.
     * 
     * @return The list of test device identifiers, or null if none are set
     */
    public List<String> getTestDeviceIdentifiers() {
        // Returns the stored list itself, not a copy.
        return admobTestDeviceIds;
    }
    
    /**
     * Sets the maximum ad content rating.
     * 
     * @param maxAdContentRating The maximum ad content rating
     *                          (G, PG, T, or MA); null or empty clears the setting
     */
    public void setMaxAdContentRating(String maxAdContentRating) {
        if (context == null) return;

        // Any non-empty string is stored. It is not checked against the G, PG, T or MA constants.
        if (maxAdContentRating != null && !maxAdContentRating.isEmpty()) {
            Preference.setString(context, KEY_ADMOB_MAX_AD_CONTENT_RATING, maxAdContentRating);
        } else {
            Preference.deleteKey(context, KEY_ADMOB_MAX_AD_CONTENT_RATING);
        }
    }
    
    /**
     * Gets the maximum ad content rating setting.
     * 
     * @return The maximum ad content rating, or null if not set
     */
    public String getMaxAdContentRating() {
        if (context == null) return null;

        String value = Preference.getString(context, KEY_ADMOB_MAX_AD_CONTENT_RATING, null);
        // An empty stored value is reported as null, the same as an unset one.
        return (value != null && !value.isEmpty()) ? value : null;
    }
    
    /**
     * Sets whether to tag users as under the age of consent.
     * 
     * @param tagForUnderAgeOfConsent The value indicating whether to tag users as under the age of consent
     *                                Valid values are:
     *                                TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED (0),
     *                                TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE (1),
     *                                TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE (2)
     */
    public void setTagForUnderAgeOfConsent(int tagForUnderAgeOfConsent) {
        if (context == null) return;
        // Stored as given with no range check, so values other than 0, 1 and 2 are kept.
        Preference.setInt(context, KEY_ADMOB_TFUA, tagForUnderAgeOfConsent);
    }
    
    /**
     * Gets the tag-for-under-age-of-consent setting.
     * 
     * @return The tag-for-under-age-of-consent value
     */
    public int getTagForUnderAgeOfConsent() {
        if (context == null) return TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED;
        return Preference.getInt(context, KEY_ADMOB_TFUA, TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED);
    }
    
    // AdMob 테스트 디바이스 ID 저장을 위한 변수
    private volatile List<String> admobTestDeviceIds = null;
}
