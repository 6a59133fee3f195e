/*
 * Adapts the Cauly rewarded ad to the core rewarded-ad loader interface. loadRewardAd builds ad
 * info from the stored region and coordinates plus the current privacy flags. It then creates a
 * fresh CaulyRewardAd and attaches a listener that sends load success or failure to the given load
 * callback, and later show, click, dismiss and show-failure events to the bridge callback. The
 * caulyRewardAd field is the shared state: loading sets it, load failure, close, show failure and
 * clearAd clear it, and showAd does nothing while it is null. setGeocoder and setRegion take
 * effect only on the next loadRewardAd.
 */
package net.dorvitia.sdk.cauly.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fsn.cauly.CaulyAdInfo;
import com.fsn.cauly.CaulyAdInfoBuilder;
import com.fsn.cauly.CaulyRewardAd;
import com.fsn.cauly.CaulyRewardAdListener;
import com.fsn.cauly.CaulyRewardItem;
import com.fsn.cauly.CaulyUserEarnedRewardListener;
import com.fsn.cauly.Logger;

import net.dorvitia.sdk.core.enums.COMMON_RESULT_CODE;
import net.dorvitia.sdk.core.enums.ResponseInfo;
import net.dorvitia.sdk.core.interfaces.IAdRewardAdLoader;
import net.dorvitia.sdk.core.interfaces.IFullScreenContentCallback;
import net.dorvitia.sdk.core.interfaces.IRewardedAdLoadCallback;
import net.dorvitia.sdk.core.interfaces.IUserEarnedRewardListener;
import net.dorvitia.sdk.core.utils.DorviTiaPrivacy;
import net.dorvitia.sdk.core.utils.LogUtils;

public class CaulyAdRewardLoader implements IAdRewardAdLoader {

    private CaulyRewardAd caulyRewardAd;
    /**
     * Index 0 holds latitude and index 1 longitude. Both stay 0.0 until setGeocoder is called, and
     * the pair is passed to the builder on every load.
     */
    private double[] gcoder = new double[2];
    /**
     * Null until setRegion is called, and passed unchanged to the ad info builder.
     */
    private String region;
    /**
     * Read through the getter when each event fires rather than captured at load time. Setting or
     * clearing it after loading therefore changes who is notified, and a null value means show,
     * click, dismiss and failure events go unreported.
     */
    private IFullScreenContentCallback bridgeFullScreenContentCallback;

    @Override
    public String getMediaUid() {
        // None of the four uid accessors stores anything: the getters always return null and the
        // setters discard their argument.
        new IllegalAccessException(getClass().getSimpleName() + " doesn't support this api.");
        return null;
    }

    @Override
    public void setMediaUid(String param) {
        new IllegalAccessException(getClass().getSimpleName() + " doesn't support this api.");
    }

    @Override
    public String getPublisherUid() {
        new IllegalAccessException(getClass().getSimpleName() + " doesn't support this api.");
        return null;
    }

    @Override
    public void setPublisherUid(String param) {
        new IllegalAccessException(getClass().getSimpleName() + " doesn't support this api.");
    }

    @Override
    public void setGeocoder(double latitude, double longitude) {
        gcoder[0] = latitude;
        gcoder[1] = longitude;
    }

    @Override
    public void setRegion(String region) {
        this.region = region;
    }

    @Override
    public void loadRewardAd(final Context context, String adUnitCode, IRewardedAdLoadCallback loadCallback) {
        // The context must be a non-null Activity and loadCallback must be non-null. Both are
        // dereferenced in this log line, and the context is cast to Activity when the ad is
        // requested.
        LogUtils.d("CaulyAdRewardLoader.loadRewardAd( " + context.getClass().getSimpleName() + ", " + adUnitCode + ", " + loadCallback.getClass().getSimpleName() + ");");

        // 네트워크 SDK 로그 레벨 맞추기
        Logger.LogLevel caulyLogLevel = Logger.LogLevel.Verbose;
        // Mirrors the core log level onto the Cauly logger; a core level with no case here keeps
        // the Verbose default.
        switch (LogUtils.getLogLevel()) {
            case None: caulyLogLevel = Logger.LogLevel.None; break;
            case Error: caulyLogLevel = Logger.LogLevel.Error; break;
            case Warn: caulyLogLevel = Logger.LogLevel.Warn; break;
            case Info: caulyLogLevel = Logger.LogLevel.Info; break;
            case Debug: caulyLogLevel = Logger.LogLevel.Debug; break;
        }
        Logger.setLogLevel(caulyLogLevel);

        // 동의관련 정보 추출
        DorviTiaPrivacy privacyHelper = DorviTiaPrivacy.getInstance(context);
        // Privacy flags are read fresh on every load. The GDPR value goes to gdprConsentAvailable
        // and the child-directed flag to tagForChildDirectedTreatment.
        boolean isPersonalized = privacyHelper.getDorvitiaGDPR(context);
        LogUtils.d("CaulyAdAdapter: Cauly GDPR consent applied: " + isPersonalized);
        boolean isChildDirected = privacyHelper.isChildDirected();
        LogUtils.d("CaulyAdAdapter: Cauly COPPA status applied: " + isChildDirected);

        // 광고 정보 생성
        CaulyAdInfo adInfo = new CaulyAdInfoBuilder(adUnitCode)
                .region(region)
                .gcoder(gcoder[0], gcoder[1])
                .tagForChildDirectedTreatment(isChildDirected)
                .gdprConsentAvailable(isPersonalized)
                .build();

        // 보상형 광고 초기화
        caulyRewardAd = new CaulyRewardAd();
        // A new ad object is created per load and replaces any earlier one in the field, so only
        // the latest request can be shown.
        caulyRewardAd.setAdInfo(adInfo);
        // 이벤트 바인딩
        caulyRewardAd.setRewardAdListener(new CaulyRewardAdListener() {
            // 광고 수신 성공.
            @Override
            public void onReceiveRewardAd(CaulyRewardAd caulyRewardAd, boolean isChargeable) {
                LogUtils.d("CaulyRewardAd.onReceiveRewardAd();");
                // Reports success with a ResponseInfo naming the provider and an empty second
                // argument. The field stays set so showAd can use it.
                loadCallback.onAdLoaded(buildResponseInfo(), "");
            }

            // 광고 수신 실패
            @Override
            public void onFailedToReceiveRewardAd(CaulyRewardAd caulyRewardAd, int errorCode, String msg) {
                // The outer-class qualifier is needed because the callback parameter shadows the
                // field. Clearing it makes a later showAd return at once.
                CaulyAdRewardLoader.this.caulyRewardAd = null;
                LogUtils.d("CaulyRewardAd.onFailedToReceiveRewardAd("+errorCode+", "+msg+");");
                loadCallback.onAdFailedToLoad(errorCode, msg);
            }

            // 광고 종료
            @Override
            public void onClosedRewardAd(CaulyRewardAd caulyRewardAd) {
                LogUtils.d("CaulyRewardAd.onCloseRewardAd();");
                // Clearing the field on close means the same ad cannot be shown a second time.
                CaulyAdRewardLoader.this.caulyRewardAd = null;
                IFullScreenContentCallback bridge = getBridgeFullScreenContentCallback();
                if (bridge != null) {
                    bridge.onAdDismissed();
                }
            }

            @Override
            public void onShowRewardAd(CaulyRewardAd caulyRewardAd) {
                LogUtils.d("CaulyRewardAd.onShowRewardAd();");
                IFullScreenContentCallback bridge = getBridgeFullScreenContentCallback();
                if (bridge != null) {
                    bridge.onAdShowed();
                }
            }

            @Override
            public void onClickRewardAd(CaulyRewardAd caulyRewardAd) {
                LogUtils.d("CaulyRewardAd.onClickRewardAd();");
                IFullScreenContentCallback bridge = getBridgeFullScreenContentCallback();
                if (bridge != null) {
                    bridge.onAdClicked();
                }
            }

            @Override
            public void onFailedToShowRewardAd(CaulyRewardAd caulyRewardAd, int errorCode, String msg) {
                LogUtils.d("CaulyRewardAd.onFailedToShowRewardAd(" + errorCode + ", " + msg + ");");
                CaulyAdRewardLoader.this.caulyRewardAd = null;
                IFullScreenContentCallback bridge = getBridgeFullScreenContentCallback();
                if (bridge != null) {
                    bridge.onFailedToShow(errorCode, msg);
                }
            }

            @Override
            public void onTimeout(CaulyRewardAd caulyRewardAd, String msg) {
                LogUtils.d("CaulyRewardAd.onTimeout();");
                IFullScreenContentCallback bridge = getBridgeFullScreenContentCallback();
                if (bridge != null) {
                    // A timeout is reported to the bridge as a show failure with the
                    // MEDIATION_NETWORK_ERROR code. Unlike onFailedToShowRewardAd, it leaves
                    // caulyRewardAd set.
                    bridge.onFailedToShow(COMMON_RESULT_CODE.MEDIATION_NETWORK_ERROR.getCode(), msg);
                }
            }
        });


        // 광고 요청.
        caulyRewardAd.requestRewardAd((Activity)context);
    }

    /**
     * Drops the ad and bridge references without calling into the Cauly SDK. showAd then returns
     * at once, and events still arriving from that ad find no bridge to notify.
     */
    @Override
    public void clearAd() {
        if (caulyRewardAd != null) {
            caulyRewardAd = null;
        }

        bridgeFullScreenContentCallback = null;
    }

    @Override
    public void setRewardFullScreenContentBridgeCallback(IFullScreenContentCallback callback) {
        bridgeFullScreenContentCallback = callback;
    }

    private IFullScreenContentCallback getBridgeFullScreenContentCallback() {
        return bridgeFullScreenContentCallback;
    }

    @Override
    public void showAd(final Context context, final IUserEarnedRewardListener rewardListener) {
        // Without a loaded ad this returns silently, and rewardListener is never called.
        if (caulyRewardAd == null) {
            return;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Checked again because, when the runnable is posted, a close, load failure or
                // clearAd can null the field before it runs.
                if (caulyRewardAd == null) {
                    // 이미 종료되었거나 실패한 광고는 다시 보여주지 않는다.
                    return;
                }
                LogUtils.d("caulyRewardAd.showAd();");
                caulyRewardAd.show((Activity)context, new CaulyUserEarnedRewardListener() {
                    @Override
                    public void onUserRewarded(CaulyRewardItem caulyRewardItem) {
                        // rewardListener must be non-null by the time a reward arrives. It
                        // receives the type first, then the amount.
                        int amount = caulyRewardItem.getRewardAmount();
                        final String rewardType = caulyRewardItem.getRewardType();
                        LogUtils.d(".onUserRewarded(" + rewardType + ", " + amount + ");");
                        rewardListener.onUserRewarded(rewardType, amount);
                    }
                });
            }
        };

        // Runs show on the main thread: immediately if already there, otherwise posted to the main
        // looper, so the call returns before the ad is shown.
        if(Looper.myLooper() == Looper.getMainLooper()){
            runnable.run();
        }else{
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    private ResponseInfo buildResponseInfo() {
        // A new ResponseInfo is built for each success, with only the provider name set.
        ResponseInfo info = new ResponseInfo();
        info.setMediationProvider("cauly");
        return info;
    }
}
