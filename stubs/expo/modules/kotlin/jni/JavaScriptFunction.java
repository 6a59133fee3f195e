// Stand-in for Expo's JavaScriptFunction (Expo modules core): a JavaScript function held on the native side.
package expo.modules.kotlin.jni;

import kotlin.reflect.KType;

public class JavaScriptFunction {
    private KType returnType;

    /** Sets the type that results of calling the function are converted to. */
    public void a(KType returnType) {
        this.returnType = returnType;
    }
}
