package net.dorvitia.sdk.mediation.ads;

/**
 * 전환 팝업 광고 리스너
 */
public interface DorviTiaMediationTransitionPopupAdListener{
    /**
     * 광고 로드 완료
     */
    void onAdLoaded();

    /**
     * 광고 로드 실패시.
     * @param errorCode 오류 코드
     * @param errorMsg 오류 메시지
     */
    void onAdLoadFailed(int errorCode, String errorMsg);

    /**
     * 광고 보여짐
     */
    void onAdShowed();

    /**
     * 광고 노출 실패시.
     * @param errorCode 오류 코드
     * @param errorMsg 오류 메시지
     */
    void onAdShowFailed(int errorCode, String errorMsg);

    /**
     * 광고 클릭
     */
    void onAdClicked();

    /**
     * 광고 닫힘
     */
    void onAdClosed(DORVITIA_POPUP_AD_CLOSE_REASON closeReason);
}
