/*
 * Connects the Cauly interstitial SDK to the host SDK's interstitial loader interface.
 * loadInterstitial sets Cauly's log level, builds ad info from the stored region and coordinates
 * plus the GDPR and COPPA flags, creates a new CaulyInterstitialAd and requests it with the
 * context cast to an Activity. The anonymous listener turns Cauly callbacks into host listener
 * calls. The caulyInterstitialAd field is shared by the load, the callbacks, showAd and clearAd:
 * set when the request starts, set again on receipt, cleared on failure only if it still holds the
 * failing ad, and cleared by clearAd; showAd does nothing while it is null.
 */
package net.dorvitia.sdk.cauly.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fsn.cauly.CaulyAdInfo;
import com.fsn.cauly.CaulyAdInfoBuilder;
import com.fsn.cauly.CaulyInterstitialAd;
import com.fsn.cauly.CaulyInterstitialAdListener;
import com.fsn.cauly.Logger;

import net.dorvitia.sdk.core.enums.COMMON_RESULT_CODE;
import net.dorvitia.sdk.core.enums.ResponseInfo;
import net.dorvitia.sdk.core.interfaces.IAdInterstitialAdLoader;
import net.dorvitia.sdk.core.interfaces.IAdInterstitialListener;
import net.dorvitia.sdk.core.utils.DorviTiaPrivacy;
import net.dorvitia.sdk.core.utils.LogUtils;

public class CaulyAdInterstitialLoader implements IAdInterstitialAdLoader {
    /**
     * Latitude at index 0 and longitude at index 1, 0.0 until setGeocoder is called.
     */
    private double[] gcoder = new double[2];
    private String region;
    private CaulyInterstitialAd caulyInterstitialAd;

    /**
     * Return responseInfo.
     * @return response info with the Cauly mediation provider set
     */
    private ResponseInfo buildResponseInfo(){
        ResponseInfo responseInfo = new ResponseInfo();
        responseInfo.setMediationProvider("cauly");
        return responseInfo;
    }

    @Override
    public void clearAd(){
        // Only drops the reference; nothing is called on the ad, and a later showAd returns early.
        if(caulyInterstitialAd != null){
            caulyInterstitialAd = null;
        }
    }

    @Override
    public String getMediaUid() {
        new IllegalAccessException(getClass().getSimpleName() + " doesn't support this api.");
        return null;
    }

    @Override
    public void setMediaUid(String mediaUid) {
        new IllegalAccessException(getClass().getSimpleName() + " doesn't support this api.");
    }

    @Override
    public String getPublisherUid() {
        new IllegalAccessException(getClass().getSimpleName() + " doesn't support this api.");
        return null;
    }

    @Override
    public void setPublisherUid(String publisherId) {
        new IllegalAccessException(getClass().getSimpleName() + " doesn't support this api.");
    }

    @Override
    public void setRegion(String region) {
        this.region = region;
    }

    @Override
    public void setGeocoder(double latitude, double longitude) {
        gcoder[0] = latitude;
        gcoder[1] = longitude;
    }

    @Override
    public void loadInterstitial(Context context, String mediaAdId, IAdInterstitialListener listener) {
        // Logging setting
        Logger.LogLevel logLevel = Logger.LogLevel.Verbose;
        switch (LogUtils.getLogLevel()){
            case None: logLevel = Logger.LogLevel.None; break;
            case Error: logLevel = Logger.LogLevel.Error; break;
            case Warn: logLevel = Logger.LogLevel.Warn; break;
            case Info: logLevel = Logger.LogLevel.Info; break;
            case Debug: logLevel = Logger.LogLevel.Debug; break;
            default: break;
        }
        Logger.setLogLevel(logLevel);

        // COLLECTING USER CONSENT (GDPR)
        DorviTiaPrivacy privacy = DorviTiaPrivacy.getInstance(context);
        // Read on every load, so consent changes apply to the next request.
        boolean gdprYn = privacy.getDorvitiaGDPR(context);
        LogUtils.d("CaulyAdAdapter: Cauly GDPR consent applied: "+ gdprYn);
        // COMMUNICATING COPPA STATUS
        boolean coppaYn = privacy.isChildDirected();
        LogUtils.d("CaulyAdAdapter: Cauly COPPA status applied: "+ coppaYn);

        // Unlike the banner, no size or height options are set for the interstitial.
        CaulyAdInfo adInfo = new CaulyAdInfoBuilder(mediaAdId)
                .region(region)
                .gcoder(gcoder[0], gcoder[1])
                .tagForChildDirectedTreatment(coppaYn) // TAG_FOR_CHILD_DIRECTED_TREATMENT;
                .gdprConsentAvailable(gdprYn) // GDPR_CONSENT_AVAILABLE
                .build();

        // A new ad object for every request; the field points at it from here on, before any
        // callback arrives.
        caulyInterstitialAd = new CaulyInterstitialAd();
        caulyInterstitialAd.setAdInfo(adInfo);
        caulyInterstitialAd.setInterstialAdListener(new CaulyInterstitialAdListener() {
            @Override
            public void onClickInterstitialAd(CaulyInterstitialAd ad) {
                LogUtils.d("CaulyInterstitialAd.onClickInterstitialAd()");
                // Uses the listener passed to this loadInterstitial call, not the one given to
                // showAd.
                listener.onAdClicked();
            }

            @Override
            public void onClosedInterstitialAd(CaulyInterstitialAd ad) {
                LogUtils.d("CaulyInterstitialAd.onClosedInterstitialAd()");
                listener.onAdClosed();
            }

            @Override
            public void onFailedToReceiveInterstitialAd(CaulyInterstitialAd ad, int errorCode, String errorMsg) {
                // Cleared so that showAd is a no-op after a failed load; a newer request's ad stays.
                if (caulyInterstitialAd == ad) caulyInterstitialAd = null;
                LogUtils.d("CaulyInterstitialAd.onFailedToReceiveInterstitialAd(" + errorCode + ", " + errorMsg + ");");
                listener.onAdLoadFailed(errorCode, errorMsg);
            }

            @Override
            public void onLeaveInterstitialAd(CaulyInterstitialAd ad) {
                // Only logged; the host listener hears nothing for this event.
                LogUtils.d("CaulyInterstitialAd.onLeaveInterstitialAd()");
            }

            @Override
            public void onReceiveInterstitialAd(CaulyInterstitialAd ad, boolean isChargeableAd) {
                // Set to the ad Cauly hands back, which showAd then uses.
                caulyInterstitialAd = ad;
                LogUtils.d("CaulyInterstitialAd.onReceiveInterstitialAd();");
                // isChargeableAd is ignored; the host gets a ResponseInfo tagged "cauly".
                listener.onAdLoaded(buildResponseInfo());
            }

            @Override
            public void onTimeout(CaulyInterstitialAd ad, String message) {
                LogUtils.d("CaulyInterstitialAd.onTimeout()");
                // Reported through onAdShowFailed with the MEDIATION_NETWORK_ERROR code and
                // Cauly's message as the text.
                listener.onAdShowFailed(COMMON_RESULT_CODE.MEDIATION_NETWORK_ERROR.getCode(), message);
            }
        });
        // The context must be an Activity, otherwise the cast throws ClassCastException after the
        // field has already been set.
        caulyInterstitialAd.requestInterstitialAd((Activity) context);
    }

    @Override
    public void showAd(Context context, final IAdInterstitialListener listener) {
        // Returns with no listener call when nothing is loaded or after clearAd.
        if (caulyInterstitialAd == null) {
            return;
        }
        Runnable showTask = new Runnable() {
            @Override
            public void run() {
                // Checked again because clearAd or a failure callback may have cleared the field
                // before the posted task runs.
                if(caulyInterstitialAd != null){
                    LogUtils.d("caulyInterstitialAd.show()");
                    // The context must again be an Activity; onAdShowed is called right after show
                    // returns, not from a Cauly callback.
                    caulyInterstitialAd.show((Activity) context);
                    listener.onAdShowed();
                }
            }
        };
        if(Looper.myLooper() == Looper.getMainLooper()){
            showTask.run();
        }else {
            new Handler(Looper.getMainLooper()).post(showTask);
        }
    }

    /**
     * Does nothing; a request already made keeps running and its callbacks still reach the
     * listener.
     */
    @Override
    public void cancelAd() {

    }
}
