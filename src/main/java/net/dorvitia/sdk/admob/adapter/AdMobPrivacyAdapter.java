/*
 * Builds on the current global request configuration rather than a new one. It sets the
 * child-directed and under-age tags, the maximum content rating and the test device ids, writes
 * the result back, and then logs what the SDK reports.
 */
package net.dorvitia.sdk.admob.adapter;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.Collections;
import java.util.List;

import net.dorvitia.sdk.core.interfaces.IDorviTiaPrivacyAdapter;
import net.dorvitia.sdk.core.utils.DorviTiaPrivacy;
import net.dorvitia.sdk.core.utils.LogUtils;

/**
 * Writes DorviTia privacy settings into the global Mobile Ads request configuration. getInstance
 * creates one shared instance on first use.
 */
public class AdMobPrivacyAdapter implements IDorviTiaPrivacyAdapter {
    /**
     * Public and assignable; getInstance creates an instance only while this field is null.
     */
    public static AdMobPrivacyAdapter instance = null;

    public static AdMobPrivacyAdapter getInstance() {
        if (instance == null) {
            instance = new AdMobPrivacyAdapter();
        }
        return instance;
    }

    @Override
    public final void applyPrivacySettings(Context context, DorviTiaPrivacy privacy) {
        // A null privacy object leaves the global configuration unchanged.
        if (privacy == null) {
            return;
        }
        // Starting from the current configuration keeps every setting this method does not touch.
        RequestConfiguration.Builder builder = MobileAds.getRequestConfiguration().toBuilder();
        boolean isChildDirected = privacy.isChildDirected();
        int coppaTag = isChildDirected ? RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE
                : RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE;
        builder.setTagForChildDirectedTreatment(coppaTag);
        // The under-age tag comes from the DorviTia settings only when not child-directed.
        // Child-directed requests always get it unspecified.
        if (!isChildDirected) {
            // Example: when not child-directed, TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE maps to the
            // SDK's TRUE tag. When child-directed, the same input still yields UNSPECIFIED.
            int tfuaTag = privacy.getTagForUnderAgeOfConsent();
            // DorviTia's under-age tag: 2 = under age, 1 = not under age, anything else = unspecified
            if (tfuaTag == DorviTiaPrivacy.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE) {
                builder.setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE);
            } else if  (tfuaTag == DorviTiaPrivacy.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE) {
                builder.setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE);
            } else {
                builder.setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED);
            }
        } else {
            builder.setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED);
        }
        String contentRating = privacy.getMaxAdContentRating();
        // A null or empty rating leaves whatever maximum rating the configuration already had.
        if (contentRating != null && !contentRating.isEmpty()) {
            builder.setMaxAdContentRating(contentRating);
        }
        List<String> testDeviceIds = privacy.getTestDeviceIdentifiers();
        // Unlike the rating, a null or empty list clears any test device ids set earlier.
        if (testDeviceIds != null && !testDeviceIds.isEmpty()) {
            builder.setTestDeviceIds(testDeviceIds);
        } else {
            builder.setTestDeviceIds(Collections.emptyList());
        }
        MobileAds.setRequestConfiguration(builder.build());
        LogUtils.d("AdMobPrivacyAdapter: AdMob COPPA status applied: " + isChildDirected);
        LogUtils.d("AdMobPrivacyAdapter: AdMob MaxAdContentRating applied: " + (contentRating != null ? contentRating : "UNSPECIFIED"));
        LogUtils.d("AdMobPrivacyAdapter: AdMob TestDeviceIds applied: " + (testDeviceIds != null ? testDeviceIds.toString() : "UNSPECIFIED"));
        // The consent status is only logged; nothing in this method passes it to the SDK.
        LogUtils.d("AdMobPrivacyAdapter: AdMob GDPR consent status updated based on UMP. Current status: " + privacy.getConsentStatus(context));
        // Reading the configuration back logs what the SDK now holds, not just the values passed
        // in.
        RequestConfiguration currentConfig = MobileAds.getRequestConfiguration();
        LogUtils.d("AdMobPrivacyAdapter: AdMob maxRating applied: " + currentConfig.getMaxAdContentRating());
        LogUtils.d("AdMobPrivacyAdapter: AdMob EEA tfua applied: " + currentConfig.getTagForUnderAgeOfConsent());
    }
}
