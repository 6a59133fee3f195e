/*
 * Adapts AdMob's inspector-closed callback to the SDK listener, turning the optional error into a
 * code and message.
 */
package net.dorvitia.sdk.admob.adapter;

import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.OnAdInspectorClosedListener;

import net.dorvitia.sdk.core.interfaces.IAdInspectorListener;
import net.dorvitia.sdk.core.utils.LogUtils;

final class InspectorClosedListener implements OnAdInspectorClosedListener {
    private final IAdInspectorListener listener;

    public InspectorClosedListener(IAdInspectorListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAdInspectorClosed(AdInspectorError adInspectorError) {
        // A null error means the inspector closed normally and is reported as code 0 with "OK";
        // otherwise AdMob's code and message are logged and passed on.
        if (adInspectorError != null) {
            LogUtils.d("AdInspector open error code: " + adInspectorError.getCode() + ", error message: " + adInspectorError.getMessage());
            this.listener.onAdInspectorClosed(adInspectorError.getCode(), adInspectorError.getMessage());
        } else {
            this.listener.onAdInspectorClosed(0, "OK");
        }
    }
}
