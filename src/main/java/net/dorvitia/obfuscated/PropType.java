package net.dorvitia.obfuscated;

import com.facebook.react.bridge.Dynamic;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;
import kotlin.reflect.KType;

/**
 * The Kotlin type of a property, which converts JavaScript values to it.
 */
public class PropType {
    private final KType kType;

    public PropType(KType kType) {
        this.kType = kType;
    }

    public KType getKType() {
        return this.kType;
    }

    /**
     * The plain value of a Dynamic, or the value itself. Null is refused for a type that is not
     * nullable. A JavaScript number becomes the numeric type asked for unless strict is set;
     * any other value must already be of the type.
     */
    public Object convert(Object value, ConversionContext context, boolean strict) {
        Object plain = value instanceof Dynamic ? ((Dynamic) value).getValue() : value;
        if (plain == null) {
            if (this.kType.isMarkedNullable()) {
                return null;
            }
            throw new NullPointerException("Cannot assign null to a value of type " + this.kType);
        }
        if (!(this.kType.getClassifier() instanceof KClass)) {
            return plain;
        }
        Class<?> target = JvmClassMappingKt.getJavaObjectType((KClass) this.kType.getClassifier());
        if (!strict && plain instanceof Number && !target.isInstance(plain)) {
            Number number = (Number) plain;
            if (target == Integer.class) {
                return number.intValue();
            } else if (target == Long.class) {
                return number.longValue();
            } else if (target == Float.class) {
                return number.floatValue();
            } else if (target == Double.class) {
                return number.doubleValue();
            }
        }
        if (!target.isInstance(plain)) {
            throw new ClassCastException("Cannot convert " + plain.getClass().getName() + " to " + this.kType);
        }
        return plain;
    }

    /**
     * convert, where bit 4 of mask gives strict its default, false.
     */
    public static Object convertWithDefaults(PropType type, Object value, ConversionContext context, boolean strict, int mask, Object marker) {
        return type.convert(value, context, (mask & 4) == 0 && strict);
    }
}
