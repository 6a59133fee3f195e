package net.dorvitia.sdk.core.interfaces;

import android.content.Context;

import java.util.Map;

/**
 * Reward loader. setGeocoder takes latitude first. setCustomData and setUserId do nothing unless
 * an implementation overrides them, so values passed to one that doesn't are dropped.
 */
public interface IAdRewardAdLoader {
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
     * 리워드(Reward) 광고 미디어 유니크 아이디 (Media UID) 반환
     * @return 미디어 유니크 아이디
     */
    String getMediaUid();

    /**
     * 리워드(Reward) 광고 퍼블리셔 유니크 아이디 반환
     * @return 퍼블리셔 유니크 아이디
     */
    String getPublisherUid();

    /**
     * 광고 로드하기
     * @param context Context
     * @param slotId 광고 아이디
     * @param callBack 리워드 광고 로드 콜백
     */
    void loadRewardAd(Context context, String slotId, IRewardedAdLoadCallback callBack);

    /**
     * 광고 보여주기
     * @param activity 광고를 보여줄 Context
     * @param userEarnedRewardListener 리워드 획득 리스너
     */
    void showAd(Context activity, IUserEarnedRewardListener userEarnedRewardListener);

    /**
     * 사용자 정의 데이터 지정
     * @param custom 사용자 정의 데이터
     */
    default void setCustomData(Map<String, String> custom) {}

    /**
     * 사용자 아이디 지정
     * @param customUserId 사용자 아이디
     */
    default void setUserId(String customUserId) {}

    /**
     * Set separately from the load callback and from the reward listener given to showAd.
     */
    void setRewardFullScreenContentBridgeCallback(IFullScreenContentCallback fullScreenContentBridgeCallback);

    void clearAd();
}
