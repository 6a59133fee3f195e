package net.dorvitia.sdk.core.interfaces;

import android.app.Activity;
import android.content.Context;

/**
 * App-opening loader. setGeocoder takes latitude first, the reverse of the banner and native
 * loaders.
 */
public interface IAdAppOpeningAdLoader {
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
     * 플레이스먼트 아이디 지정
     * @param placementUid 플레이스먼트 아이디
     */
    void setPlacementUid(String placementUid);

    /**
     * 리전 지정
     * @param region 리전
     */
    void setRegion(String region);

    /**
     * 앱오프닝(App open ad) 광고 미디어 유니크 아이디 (Media UID) 반환
     * @return 미디어 유니크 아이디
     */
    String getMediaUid();

    /**
     * 앱오프닝(App open ad) 광고 퍼블리셔 유니크 아이디 반환
     * @return 퍼블리셔 유니크 아이디
     */
    String getPublisherUid();

    /**
     * 앱오프닝(App open ad) 광고 플레이스먼트 아이디 반환
     * @return 플레이스먼트 아이디
     */
    String getPlacementUid();

    /**
     * 광고 로드하기
     * @param context Context
     * @param placementUid 광고 아이디
     * @param listener 앱오프닝 광고 리스너
     */
    void loadAppOpeningAd(Context context, String placementUid, IAdAppOpeningAdListener listener);

    /**
     * 광고 보여주기
     * @param activity 광고를 보여줄 액티비티
     */
    void showAppOpeningAd(Activity activity);

    /**
     * 광고 사용가능 여부
     * @return true-사용가능, false-사용불가
     */
    boolean isAdAvailable();

    /**
     * 광고 캐시된 정보를 초기화함.
     */
    void clearAd();
}
