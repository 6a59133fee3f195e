package net.dorvitia.sdk.core.interfaces;

/**
 * Native loader. setGeocoder takes longitude first, like the banner loader and opposite to the
 * rest. This interface declares no load or show method.
 */
public interface IAdNativeAdLoader {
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
     * 리전 지정
     * @param region 리전
     */
    void setRegion(String region);

    /**
     * 네이티브(native) 광고 미디어 유니크 아이디 (Media UID) 반환
     * @return 미디어 유니크 아이디
     */
    String getMediaUid();

    /**
     * 네이티브(native) 광고 퍼블리셔 아이디 (publisher UID) 반환
     * @return 퍼블리셔 아이디 (PUB)
     */
    String getPublisherUid();

    /**
     * 광고를 멈춤.
     */
    void pause();

    /**
     * 광고를 재개함.
     */
    void resume();

    /**
     * 광고 캐쉬를 지움
     */
    void clearAd();
}
