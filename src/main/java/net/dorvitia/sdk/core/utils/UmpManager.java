package net.dorvitia.sdk.core.utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import net.dorvitia.sdk.core.interfaces.OnGdprCompleteListener;

public class UmpManager {

    private static final String TAG = "UmpManager";
    private final Activity activity;
    private final DorviTiaPrivacy dorviTiaPrivacy;
    private ConsentInformation consentInformation;

    public UmpManager(Activity activity) {
        this.activity = activity;
        // If this is the first getInstance call, the privacy singleton keeps this Activity as its
        // context.
        this.dorviTiaPrivacy = DorviTiaPrivacy.getInstance(activity);
        this.consentInformation = UserMessagingPlatform.getConsentInformation(activity);
    }

    /**
     * TC String을 직접 파싱하여 개인화 광고 동의 상태를 확인하는 로직입니다.
     * 4가지 핵심 조건을 모두 만족할 때만 개인화 광고 동의를 true로 저장합니다.
     */
    private void updatePersonalizedConsentStatus() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Each TCF string holds one '0' or '1' per ID, with ID n at index n-1. Indexes 0, 2 and 3
        // are purposes 1, 3 and 4, and index 754 is vendor 755. A missing or short string counts
        // as no consent.
        String purposeConsents = prefs.getString("IABTCF_PurposeConsents", "");
        String vendorConsents = prefs.getString("IABTCF_VendorConsents", "");

        // TCF 규격에 따라, 특정 비트의 값을 직접 확인
        boolean p1 = purposeConsents.length() > 0 && purposeConsents.charAt(0) == '1';
        boolean p3 = purposeConsents.length() > 2 && purposeConsents.charAt(2) == '1';
        boolean p4 = purposeConsents.length() > 3 && purposeConsents.charAt(3) == '1';
        boolean v755 = vendorConsents.length() > 754 && vendorConsents.charAt(754) == '1';

        // All four must hold; if any one is missing, false is stored.
        boolean isPersonalizedAllowed = p1 && p3 && p4 && v755;
        dorviTiaPrivacy.setDorvitiaGDPR(isPersonalizedAllowed);
        LogUtils.d("Personalized consent status updated via direct TC String parsing: " + isPersonalizedAllowed);
    }

    public void requestConsent(OnGdprCompleteListener listener) {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();

        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                () -> {
                    // 2. 동의 정보 업데이트 성공 시, 동의 폼 로드 및 표시
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, formError -> {
                        if (formError != null) {
                            String errorMessage = "UMP form load/show error: " + formError.getMessage();
                            LogUtils.d(errorMessage);
                            if (listener != null) listener.onComplete(false, errorMessage);
                        } else {
                            // 3. 동의 과정 완료 후, 짧게 대기한 뒤 상태 업데이트
                            // The listener hears of completion once the status is updated.
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                updatePersonalizedConsentStatus();
                                if (listener != null) listener.onComplete(true, "UMP consent process completed.");
                            }, 200);
                        }
                    });
                },
                formError -> {
                    // 4. 동의 정보 업데이트 실패 시
                    String errorMessage = "UMP request error: " + formError.getMessage();
                    LogUtils.d(errorMessage);
                    if (listener != null) listener.onComplete(false, errorMessage);
                });
    }

    public void reset() {
        // Clears only UMP's state. DorviTia's stored personalized consent is kept.
        if(consentInformation != null) consentInformation.reset();
    }

    /**
     * 개인정보 옵션 변경을 위한 동의 폼을 다시 보여줍니다.
     * @param activity 현재 활성화된 Activity
     * @param listener 동의 폼이 닫혔을 때 결과를 알리기 위한 리스너
     */
    public void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener){
        // Uses the given activity, not the one held by this manager. A null listener throws
        // NullPointerException here, when the method reference is created.
        UserMessagingPlatform.showPrivacyOptionsForm(activity, listener::onConsentFormDismissed);
    }
}
