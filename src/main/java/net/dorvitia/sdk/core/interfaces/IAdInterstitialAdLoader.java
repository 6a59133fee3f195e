package net.dorvitia.sdk.core.interfaces;

import android.content.Context;

/**
 * Interstitial loader. setGeocoder takes latitude first. showAd takes its own listener, separate
 * from the one given to loadInterstitial.
 */
public interface IAdInterstitialAdLoader {
    /**
     * 미디어 지오코더 정보 지정
     * @param latitude 지오코더 Latitude
     * @param longitude 지오코더 Longitude
     */
    void setGeocoder(double latitude, double longitude);

    /**
     * 지오코더 정보 지정을 위한 메서드 @Deprecated
     * @param latitude 지오코더 Latitude
     * @param longitude 지오코더 Longitude
     * @see #setGeocoder(double, double)
     */
    @Deprecated
    default void setGcoder(double latitude, double longitude) {
        // Forwards both values unchanged, in the same latitude, longitude order.
        setGeocoder(latitude, longitude);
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
     * 리전 지정
     * @param region 리전
     */
    void setRegion(String region);

    /**
     * 인터스티셜(interstitial) 광고 미디어 유니크 아이디 (Media UID) 반환
     * @return 미디어 유니크 아이디
     */
    String getMediaUid();

    /**
     * 인터스티셜(interstitial) 광고 퍼블리셔 유니크 아이디 반환
     * @return 퍼블리셔 유니크 아이디
     */
    String getPublisherUid();

    /**
     * 인터스티셜 광고 로드하기
     * @param context Context
     * @param slotId 광고 아이디
     * @param listener 인터스티셜 광고 리스너
     */
    void loadInterstitial(Context context, String slotId, IAdInterstitialListener listener);

    /**
     * 광고 보여주기
     * @param context 광고를 보여줄 Context
     * @param adInterstitialListener 인터스티셜 광고 리스너
     */
    void showAd(Context context, IAdInterstitialListener adInterstitialListener);

    void cancelAd();

    /**
     * 광고 캐시된 정보를 초기화함.
     */
    void clearAd();
}
