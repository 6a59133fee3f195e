package net.dorvitia.sdk.core.interfaces;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

/**
 * Exit popup loader. It has no media or publisher id setters, and setGeocoder takes latitude
 * first. showAd needs a FragmentManager to host the popup and takes its own listener, separate
 * from the one given to loadExitPopup.
 */
public interface IAdExitPopupAdLoader {

    /**
     * 다이얼로그 버튼이름 지정
     * @param first 첫번째 버튼이름
     * @param second 두번째 버튼이름
     */
    void setCustomizeButtonText(String first, String second);

    /**
     * 다이얼로그를 구성하는 설명 텍스트 변경
     * @param description 설명 텍스트
     */
    void setCustomDescription(String description);

    /**
     * 다이얼로그 내 백키 처리 비활성화 설정
     */
    void disableOnExitPopupBackKey();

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
     * 리전값 변경
     * @param region 리전값
     */
    void setRegion(String region);

    /**
     * 광고 로드하기
     * @param context Context
     * @param placementId 광고 아이디
     * @param listener 이벤트 리스너
     */
    void loadExitPopup(Context context, String placementId, IAdExitPopupAdListener listener);

    /**
     * 광고 보여주기
     * @param context 광고를 보여줄 Context
     * @param fragmentManager 팝업을 띄울 FragmentManager
     * @param exitPopupAdListener 이벤트 리스너
     */
    void showAd(Context context, FragmentManager fragmentManager, IAdExitPopupAdListener exitPopupAdListener);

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
