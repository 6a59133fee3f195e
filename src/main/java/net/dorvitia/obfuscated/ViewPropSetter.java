/*
 * View prop that converts an incoming React Native Dynamic to the prop's declared type and passes
 * the view and the converted value to a setter function. Any throwable from the conversion or the
 * setter becomes a CodedException, which is rethrown inside a PropSetException naming the prop and
 * the view's Kotlin class.
 */
package net.dorvitia.obfuscated;

import android.view.View;

import com.facebook.react.bridge.Dynamic;

import expo.modules.kotlin.exception.CodedException;
import expo.modules.kotlin.exception.UnexpectedException;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public class ViewPropSetter extends ViewProp {
    private final Function2 setter;
    private final boolean nullable;

    public ViewPropSetter(String name, PropType propType, Function2 setter) {
        super(name, propType);
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(propType, "propType");
        Intrinsics.checkNotNullParameter(setter, "setter");
        this.setter = setter;
        // Records whether the declared Kotlin type allows null.
        this.nullable = propType.getKType().isMarkedNullable();
    }

    @Override
    public void applyProp(Dynamic prop, View onView, ConversionContext conversionContext) throws PropSetException {
        Intrinsics.checkNotNullParameter(prop, "prop");
        Intrinsics.checkNotNullParameter(onView, "onView");
        try {
            this.setter.invoke(onView, PropType.convertWithDefaults(getPropType(), prop, conversionContext, false, 4, null));
        } catch (Throwable t) {
            CodedException codedException;
            // A CodedException passes through unchanged, a CodedError keeps its code, message and
            // cause, and any other throwable is wrapped in an UnexpectedException.
            if (t instanceof CodedException) {
                codedException = (CodedException) t;
            } else if (t instanceof CodedError) {
                String code = ((CodedError) t).getCode();
                Intrinsics.checkNotNullExpressionValue(code, "getCode(...)");
                codedException = new CodedException(code, t.getMessage(), t.getCause());
            } else {
                codedException = new UnexpectedException(t);
            }
            String propName = getName();
            // Reports the view's runtime class, not a declared type.
            KClass viewClass = Reflection.getOrCreateKotlinClass(onView.getClass());
            throw new PropSetException(propName, viewClass, codedException);
        }
    }
}
