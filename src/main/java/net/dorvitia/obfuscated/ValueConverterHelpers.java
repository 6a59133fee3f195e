/*
 * Turns Java and Android values into React Native bridge maps and arrays, or into plain Java maps
 * and lists. Each container method asks the provider for an empty map or array, then feeds every
 * element through put or push. Those run ValueConverter.convertShallow first and pick the typed
 * setter by the result's type, so nesting is handled by that converter. The native variants
 * instead call convertDeep with the default provider for each element, keeping the source order.
 */
package net.dorvitia.obfuscated;

import android.net.Uri;
import android.os.Bundle;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

/**
 * The conversions of ValueConverter, one per kind of value. Containers are built through the
 * ContainerProvider and their elements go through ValueConverter.convertShallow; the native forms
 * are plain Java maps and lists whose elements go through convertDeep.
 */
final class ValueConverterHelpers {
    private ValueConverterHelpers() {
    }

    static WritableMap convertBundle(Bundle bundle, ValueConverter.ContainerProvider provider) {
        WritableMap map = provider.newMap();
        // Every key of the bundle becomes a map key, and each value goes through put, so nested
        // bundles depend on convertShallow.
        for (String key : bundle.keySet()) {
            put(map, key, bundle.get(key), provider);
        }
        return map;
    }

    static WritableMap convertMap(Map<?, ?> values, ValueConverter.ContainerProvider provider) {
        WritableMap map = provider.newMap();
        for (Map.Entry<?, ?> entry : values.entrySet()) {
            // Keys become strings through String.valueOf, so a null key becomes the key "null" and
            // the key 7 becomes "7".
            put(map, String.valueOf(entry.getKey()), entry.getValue(), provider);
        }
        return map;
    }

    static Map<String, Object> convertMapToNative(Map<?, ?> values) {
        // LinkedHashMap keeps the source map's iteration order in the result.
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : values.entrySet()) {
            map.put(String.valueOf(entry.getKey()), ValueConverter.INSTANCE.convertDeep(entry.getValue(), ValueConverter.DefaultContainerProvider.INSTANCE, true));
        }
        return map;
    }

    /** A record's fields by name. */
    static WritableMap convertMarker(MarkerInterface record, ValueConverter.ContainerProvider provider) {
        WritableMap map = provider.newMap();
        // Only fields declared by the record's own runtime class are read, not inherited ones.
        // Static fields are skipped, and setAccessible lets private fields be read.
        for (Field field : record.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) continue;
            field.setAccessible(true);
            try {
                put(map, field.getName(), field.get(record), provider);
            } catch (IllegalAccessException e) {
                // A field that still can't be read fails the whole conversion instead of being
                // left out.
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    static WritableArray convertCollection(Collection<?> values, ValueConverter.ContainerProvider provider) {
        WritableArray array = provider.newArray();
        // Elements are pushed in the collection's iteration order.
        for (Object value : values) {
            push(array, value, provider);
        }
        return array;
    }

    static List<Object> convertCollectionToNative(Collection<?> values) {
        List<Object> list = new ArrayList<>();
        for (Object value : values) {
            list.add(ValueConverter.INSTANCE.convertDeep(value, ValueConverter.DefaultContainerProvider.INSTANCE, true));
        }
        return list;
    }

    static WritableArray convertObjectArray(Object[] values, ValueConverter.ContainerProvider provider) {
        // The array is wrapped as a list, so it takes the same path as a collection.
        return convertCollection(Arrays.asList(values), provider);
    }

    /**
     * Primitive elements skip convertShallow and are pushed as doubles, so ints, longs and floats
     * all reach the bridge as doubles.
     */
    static WritableArray convertIntArray(int[] values, ValueConverter.ContainerProvider provider) {
        WritableArray array = provider.newArray();
        for (int value : values) array.pushDouble(value);
        return array;
    }

    /**
     * A long above 2^53 can lose precision: 9007199254740993 is pushed as 9007199254740992.
     */
    static WritableArray convertLongArray(long[] values, ValueConverter.ContainerProvider provider) {
        WritableArray array = provider.newArray();
        for (long value : values) array.pushDouble(value);
        return array;
    }

    static WritableArray convertFloatArray(float[] values, ValueConverter.ContainerProvider provider) {
        WritableArray array = provider.newArray();
        for (float value : values) array.pushDouble(value);
        return array;
    }

    static WritableArray convertDoubleArray(double[] values, ValueConverter.ContainerProvider provider) {
        WritableArray array = provider.newArray();
        for (double value : values) array.pushDouble(value);
        return array;
    }

    static WritableArray convertBooleanArray(boolean[] values, ValueConverter.ContainerProvider provider) {
        WritableArray array = provider.newArray();
        for (boolean value : values) array.pushBoolean(value);
        return array;
    }

    static WritableArray convertPair(Pair<?, ?> pair, ValueConverter.ContainerProvider provider) {
        // A pair becomes a two-element array, first then second, and each element is converted
        // like any collection element.
        return convertCollection(Arrays.asList(pair.getFirst(), pair.getSecond()), provider);
    }

    static String convertEnum(Enum<?> value) {
        // name() gives the declared constant name, whatever toString returns.
        return value.name();
    }

    static String convertJavaUri(URI uri) {
        return uri.toString();
    }

    static String convertUrl(URL url) {
        return url.toString();
    }

    static String convertAndroidUri(Uri uri) {
        return uri.toString();
    }

    static String convertFile(File file) {
        // A relative file is resolved against the process's working directory.
        return file.getAbsolutePath();
    }

    private static void put(WritableMap map, String key, Object value, ValueConverter.ContainerProvider provider) {
        Object converted = ValueConverter.INSTANCE.convertShallow(value, provider);
        // Boolean is tested before Number, and any Number is stored as a double. Anything that is
        // not null, a map or an array is stored by its toString.
        if (converted == null) map.putNull(key);
        else if (converted instanceof Boolean) map.putBoolean(key, (Boolean) converted);
        else if (converted instanceof Number) map.putDouble(key, ((Number) converted).doubleValue());
        else if (converted instanceof ReadableMap) map.putMap(key, (ReadableMap) converted);
        else if (converted instanceof ReadableArray) map.putArray(key, (ReadableArray) converted);
        else map.putString(key, converted.toString());
    }

    private static void push(WritableArray array, Object value, ValueConverter.ContainerProvider provider) {
        Object converted = ValueConverter.INSTANCE.convertShallow(value, provider);
        // Same dispatch as put, for arrays; the two must stay in step so that map values and array
        // elements convert alike.
        if (converted == null) array.pushNull();
        else if (converted instanceof Boolean) array.pushBoolean((Boolean) converted);
        else if (converted instanceof Number) array.pushDouble(((Number) converted).doubleValue());
        else if (converted instanceof ReadableMap) array.pushMap((ReadableMap) converted);
        else if (converted instanceof ReadableArray) array.pushArray((ReadableArray) converted);
        else array.pushString(converted.toString());
    }
}
