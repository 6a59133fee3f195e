package net.dorvitia.sdk.core.interfaces;

import android.content.Context;
import android.widget.RelativeLayout;

import net.dorvitia.sdk.core.enums.COMMON_AD_SIZE;

/**
 * Banner loader. setGeocoder here takes longitude first, the reverse of the app-opening,
 * interstitial, reward and popup loaders, so arguments must be swapped when moving a call between
 * them.
 */
public interface IAdBannerLoader {
    /**
     * 어댑티브 앵커 배너 너비 설정. 정수로 설정함
     *
     * @param width 배너 너비
     */
    void setAdaptiveAnchorWidth(int width);

    /**
     * 미디어 지오코더 정보 지정
     * @param longitude 지오코더 Longitude
     * @param latitude 지오코더 Latitude
     */
    void setGeocoder(double longitude, double latitude);

    /**
     * 지오코더 정보 지정을 위한 메서드 @Deprecated
     * @param longitude 지오코더 Longitude
     * @param latitude 지오코더 Latitude
     * @see #setGeocoder(double, double)
     */
    @Deprecated
    default void setGcoder(double longitude, double latitude) {
        // Forwards both values unchanged, in the same longitude, latitude order.
        setGeocoder(longitude, latitude);
    }

    /**
     * 미디어 유니크 아이디 지정
     * @param mediaUid 미디어 유니크 아이디
     */
    void setMediaUid(String mediaUid);

    /**
     * 퍼블리셔 유니크 아이디 지정
     * @param publisherUid 퍼블리셔 유니크 아이디
     */
    void setPublisherUid(String publisherUid);

    /**
     * 플레이스먼트 아이디 지정
     * @param placementUid 플레이스먼트 아이디
     */
    void setPlacementUid(String placementUid);

    /**
     * 리전 지정
     *
     * @param region Region 지역
     */
    void setRegion(String region);

    /**
     * 배너(banner) 광고 미디어 유니크 아이디 (Media UID) 반환
     *
     * @return 미디어 유니크 아이디
     */
    String getMediaUid();

    /**
     * 배너(banner) 광고 퍼블리셔 유니크 아이디 반환
     *
     * @return 퍼블리셔 유니크 아이디
     */
    String getPublisherUid();

    /**
     * 배너(banner) 광고 플레이스먼트 아이디 반환
     *
     * @return 플레이스먼트 아이디
     */
    String getPlacementUid();

    /**
     * 배너 광고 로드
     *
     * @param context     Context
     * @param slotId      광고 아이디
     * @param adSize      광고 사이즈
     * @param parent      배너광고가 표시될 레이아웃
     * @param listener    이벤트 리스너
     */
    void loadBanner(Context context, String slotId, COMMON_AD_SIZE adSize, RelativeLayout parent, IAdBannerListener listener);

    /**
     * 광고 보여주기
     */
    void show();

    /**
     * 광고 중지하기
     */
    void pause();

    /**
     * 광고 재개하기
     */
    void resume();

    /**
     * 광고 해제하기
     */
    void destroy();

    /**
     * 광고 뷰 지우기
     */
    void clearView();
}
