// Stand-in for Expo's TypeConverter (Expo modules core): converts a JavaScript value to a declared type.
package expo.modules.kotlin.types;

import expo.modules.kotlin.jni.ExpectedType;

import net.dorvitia.obfuscated.ConversionContext;

public abstract class TypeConverter {
    public TypeConverter() {
    }

    /** Whether the converter accepts null. */
    public abstract boolean a();

    /** The kind of JavaScript value the converter expects. */
    public abstract ExpectedType getCppRequiredTypes();

    /** Converts the value; strict refuses values that would need coercion. */
    public abstract Object convert(Object value, ConversionContext context, boolean strict);
}
