/*
 * Opens AdMob's ad inspector and reports its closing through InspectorClosedListener, which passes
 * the result on to the SDK listener.
 */
package net.dorvitia.sdk.admob.adapter;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

import net.dorvitia.sdk.core.interfaces.IAdInspector;
import net.dorvitia.sdk.core.interfaces.IAdInspectorListener;

public class AdmobAdInspector implements IAdInspector {
    public AdmobAdInspector() {
    }

    @Override
    public void openAdInspector(Context context, IAdInspectorListener listener) {
        // A null context or listener skips the call, and no callback is made.
        if (context != null && listener != null) {
            MobileAds.openAdInspector(context, new InspectorClosedListener(listener));
        }
    }
}
