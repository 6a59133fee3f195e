package net.dorvitia.sdk.core.interfaces;

import net.dorvitia.sdk.core.enums.COMMON_POPUP_AD_CLOSE_REASON;
import net.dorvitia.sdk.core.enums.ResponseInfo;

/**
 * Transition popup callbacks. onAdClosed reports why the popup closed. A reason looked up by
 * number falls back to UNKNOWN when the number is not listed.
 */
public interface IAdTransitionPopupAdListener {
    /**
     * 광고 수신 성공시 호출되며 {@link ResponseInfo} 정보를 제공합니다.
     *
     * @param responseInfo 광고 정보
     */
    void onAdLoaded(ResponseInfo responseInfo);

    /**
     * 광고 수신 실패시 호출되며 에러코드/메시지 정보를 제공합니다.
     *
     * @param errorCode    에러코드
     * @param errorMessage 에러 메시지
     */
    void onAdLoadFailed(int errorCode, String errorMessage);

    /**
     * 광고 노출 성공시 호출
     */
    void onAdShowed();

    /**
     * 광고 노출 실패시 호출되며 에러코드/메시지 정보를 제공합니다.
     *
     * @param errorCode    에러코드
     * @param errorMessage 에러 메시지
     */
    void onAdShowFailed(int errorCode, String errorMessage);

    /**
     * 광고 클릭시 호출
     */
    void onAdClicked();

    /**
     * 광고 닫기시 호출되며 닫힌 이벤트 타입 {@link COMMON_POPUP_AD_CLOSE_REASON}을 정보 제공합니다.
     *
     * @param closeType 광고 종료 타입
     * @see COMMON_POPUP_AD_CLOSE_REASON
     */
    void onAdClosed(COMMON_POPUP_AD_CLOSE_REASON closeType);
}
