package net.dorvitia.sdk.core.interfaces;

import android.content.Context;

/**
 * Opens the ad inspector. The listener is called with a code and message when the inspector
 * closes.
 */
public interface IAdInspector {
    /**
     * 광고 인스펙터 열기
     * @param activity 인스펙터를 열 Context
     * @param adInspectorListener 인스펙터 닫힘 리스너
     */
    void openAdInspector(Context activity, IAdInspectorListener adInspectorListener);
}
