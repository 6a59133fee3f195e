package com.rennotix;

import android.util.Log;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import net.dorvitia.sdk.utils.DorviTiaLog;

/**
 * DorviTia SDK 로깅 브릿지 모듈
 *
 * React Native에서 네이티브 Android SDK의 로깅 기능을 제어하기 위한 브릿지입니다.
 * 로그 레벨 설정 및 조회 기능을 제공합니다.
 */
public class RNDorviTiaMediationLoggerModule extends ReactContextBaseJavaModule {

  /** React Native에서 이 모듈을 호출할 때 사용할 클래스 이름 */
  public static final String REACT_CLASS_NAME = "RNDorviTiaMediationLoggerModule";
  
  /**
   * RNDorviTiaMediationLoggerModule 생성자
   * @param reactContext React Native 애플리케이션 컨텍스트
   */
  public RNDorviTiaMediationLoggerModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  /**
   * React Native에서 사용할 모듈 이름을 반환합니다.
   * @return 모듈의 이름 문자열
   */
  @NonNull
  @Override
  public String getName() {
    // JavaScript looks this module up in NativeModules by this exact name, so renaming it breaks
    // every JS caller.
    return REACT_CLASS_NAME;
  }

  /**
   * DorviTia SDK의 로그 활성화 여부를 설정합니다.
   * 
   * @param enabled true인 경우 Verbose 레벨로, false인 경우 로깅 비활성화
   */
  @ReactMethod
  public void setLogLevel(boolean enabled) {
    // Only Verbose or None can be set from JS; no intermediate level is reachable.
    if (enabled) {
      // Uses android.util.Log, not DorviTiaLog, so this line prints even when SDK logging is being
      // turned off.
      Log.d(REACT_CLASS_NAME, "로거가 활성화되었습니다.");
      DorviTiaLog.setLogLevel(DorviTiaLog.LogLevel.Verbose);
    } else {
      Log.d(REACT_CLASS_NAME, "로거가 비활성화되었습니다.");
      DorviTiaLog.setLogLevel(DorviTiaLog.LogLevel.None);
    }
  }

  /**
   * 현재 DorviTia SDK의 로그 레벨을 조회합니다.
   * 
   * @param promise React Native Promise 객체 (결과 반환용)
   */
  @ReactMethod
  public void getLogLevel(Promise promise) {
    try {
      // Any exception here, including a null level from the SDK making toString throw, rejects the
      // promise instead of leaving the JS side waiting.
      String level = DorviTiaLog.getLogLevel().toString();
      Log.d(REACT_CLASS_NAME, "현재 로그 레벨: " + level);
      promise.resolve(level);
    } catch (Exception e) {
      Log.e(REACT_CLASS_NAME, "로그 레벨 조회 실패", e);
      promise.reject("GetLogLevelError", "Failed to get log level", e);
    }
  }
}
