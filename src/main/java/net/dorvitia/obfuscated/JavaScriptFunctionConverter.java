/*
 * Converts a value into a JavaScriptFunction for the Expo module bridge. The native side is told
 * to expect a JS function, and each converted function is handed the return type taken from the
 * first type argument of the declared KType.
 */
package net.dorvitia.obfuscated;

import expo.modules.kotlin.jni.ExpectedType;
import expo.modules.kotlin.jni.JavaScriptFunction;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KType;
import kotlin.reflect.KTypeProjection;

public final class JavaScriptFunctionConverter extends expo.modules.kotlin.types.TypeConverter {

    public JavaScriptFunctionConverter(KType type) {
        super();
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public ExpectedType getCppRequiredTypes() {
        return new ExpectedType(ExpectedTypeConstants.JS_FUNCTION);
    }

    @Override
    public JavaScriptFunction convert(Object value, ConversionContext context, boolean strict) {
        Intrinsics.checkNotNullParameter(value, "value");
        // A value that is not a JavaScriptFunction fails this cast with ClassCastException.
        JavaScriptFunction jsFunction = (JavaScriptFunction) value;
        // CollectionsKt.first throws if the type has no arguments, and a star projection has a
        // null type, which leads to the exception below.
        KType returnType = ((KTypeProjection) CollectionsKt.first(this.type.getArguments())).getType();
        if (returnType == null) {
            throw new IllegalArgumentException("Required value was null.");
        } else {
            jsFunction.a(returnType);
            return jsFunction;
        }
    }

    private final KType type;
}
