package net.dorvitia.sdk.core.utils;

/**
 * 광고 볼륨 (Volume) 조절을 위한 유틸리티 클래스입니다.
 * 이 클래스는 컨텐츠 광고를 재생할 때 앱에서 적용할 볼륨값,
 * 그리고 Mute 적용 여부를 저장하고, 전달할 용도로 제공됩니다.
 */
public class VolumeUtil {

    /**
     * 광고 시청을 위한 볼륨값 저장 변수
     */
    private static volatile float appVolume = 1.0f;

    /**
     * 광고 볼륨의 Mute 설정을 위한 상태값 저장용 변수
     */
    private static volatile boolean isAppMuted = false;

    /**
     * 컨텐츠 광고를 재생할 볼륨값을 설정합니다.
     * 범위를 벗어난 값은 0.0 또는 1.0 으로 보정됩니다.
     *
     * @param volume 컨텐츠 광고 재생을 위한 볼륨값 (0.0 ~ 1.0, default: 1.0f)
     */
    public synchronized static void setAppVolume(float volume) {
        // Clamps to 0.0–1.0: 1.5 is stored as 1.0 and -0.2 as 0.0. NaN passes both checks and is
        // stored unchanged.
        if (volume < 0.0f) {
            LogUtils.w("setAppVolume: input value out of range (received: " + volume + "). Converted value to 0.0 automatically. Valid range is 0.0 ~ 1.0.");
            volume = 0.0f;
        } else if (volume > 1.0f) {
            LogUtils.w("setAppVolume: input value out of range (received: " + volume + "). Converted value to 1.0 automatically. Valid range is 0.0 ~ 1.0.");
            volume = 1.0f;
        }

        VolumeUtil.appVolume = volume;
    }

    /**
     * DorviTia 광고를 재생하기 위한 볼륨값을 반환합니다.
     *
     * @return 설정된 볼륨값을 반환합니다.
     */
    public static float getAppVolume() {
        // The field is volatile, so this read needs no lock.
        return appVolume;
    }

    /**
     * 현재 App 광고에서 사용할 Volume의 Mute 여부를 설정합니다.
     *
     * @param isMuted Mute 여부
     */
    public synchronized static void setAppMuted(boolean isMuted) {
        // Independent of appVolume. Muting does not change the stored volume.
        VolumeUtil.isAppMuted = isMuted;
    }

    /**
     * 현재 App 광고에서 사용중인 Volume의 Mute 여부를 반환합니다.
     *
     * @return Mute 적용 여부를 반환합니다. (true: mute, false: unmute)
     */
    public static boolean isAppMuted() {
        return isAppMuted;
    }

}
