package net.dorvitia.sdk.core.interfaces;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

/**
 * Transition popup loader. It has no media or publisher id setters, and setGeocoder takes latitude
 * first. showAd needs a FragmentManager to host the popup and takes its own listener, separate
 * from the one given to loadTransitionPopup.
 */
public interface IAdTransitionPopupAdLoader {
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
     * 리전 지정
     * @param region 리전
     */
    void setRegion(String region);


    /**
     * 광고 로드하기
     * @param context Context
     * @param slotId 광고 아이디
     * @param listener 이벤트 리스너
     */
    void loadTransitionPopup(Context context, String slotId, IAdTransitionPopupAdListener listener);

    /**
     * 광고 보여주기
     * @param context 광고를 보여줄 Context
     * @param fragmentManager 팝업을 띄울 FragmentManager
     * @param transitionPopupAdListener 이벤트 리스너
     */
    void showAd(Context context, FragmentManager fragmentManager, IAdTransitionPopupAdListener transitionPopupAdListener);

    /**
     * 광고 재개하기
     * @param activity 대상 액티비티
     */
    void resume(Activity activity);

    /**
     * 광고 정보를 초기화함.
     */
    void clearAd();
}
