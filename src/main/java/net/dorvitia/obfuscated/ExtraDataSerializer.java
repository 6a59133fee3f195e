/*
 * Turns the extraData entry of a React Native config map into a JSON string. It returns null when
 * the map is null, when the entry's type is Null, or when writing throws IOException.
 */
package net.dorvitia.obfuscated;

import android.util.JsonWriter;

import com.facebook.react.bridge.JsonWriterHelper;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;

import java.io.IOException;
import java.io.StringWriter;

public final class ExtraDataSerializer {

    private ExtraDataSerializer() {
    }

    public static final String serializeExtraData(ReadableMap config) {
        // Both checks guard the write: a null map skips getType, and a Null-typed entry produces
        // null instead of a JSON null literal.
        if (config != null && config.getType("extraData") != ReadableType.Null) {
            try {
                StringWriter stringWriter = new StringWriter();
                JsonWriter jsonWriter = new JsonWriter(stringWriter);
                JsonWriterHelper.value(jsonWriter, config.getDynamic("extraData"));
                // The JsonWriter is closed before toString so that all of its buffered output has
                // reached the StringWriter.
                jsonWriter.close();
                stringWriter.close();
                return stringWriter.toString();
            } catch (IOException ignored) {
            }
        }
        return null;
    }

    public static final ExtraDataSerializer instance = new ExtraDataSerializer();
}
