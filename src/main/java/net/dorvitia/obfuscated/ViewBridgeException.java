/*
 * A JS-caused native exception that can also keep the View involved. Both constructors require a
 * non-null message, and the three-argument form also requires a non-null cause.
 */
package net.dorvitia.obfuscated;

import android.view.View;

import com.facebook.react.bridge.JSApplicationCausedNativeException;

import kotlin.jvm.internal.Intrinsics;

public class ViewBridgeException extends JSApplicationCausedNativeException {
    private View view;

    public ViewBridgeException(String str) {
        super(str);
        Intrinsics.checkNotNullParameter(str, "msg");
    }

    public ViewBridgeException(String str, View view, Throwable th) {
        super(str, th);
        Intrinsics.checkNotNullParameter(str, "msg");
        Intrinsics.checkNotNullParameter(th, "cause");
        this.view = view;
    }
}
