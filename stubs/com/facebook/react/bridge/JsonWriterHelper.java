// Stand-in for React Native's JsonWriterHelper (host framework, not served): writes a bridge value as JSON.
package com.facebook.react.bridge;

import android.util.JsonWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class JsonWriterHelper {
    private JsonWriterHelper() {
    }

    public static void value(JsonWriter writer, Object value) throws IOException {
        if (value instanceof Dynamic) {
            value(writer, ((Dynamic) value).getValue());
        } else if (value == null) {
            writer.nullValue();
        } else if (value instanceof Boolean) {
            writer.value((Boolean) value);
        } else if (value instanceof Number) {
            writer.value((Number) value);
        } else if (value instanceof ReadableMap) {
            writer.beginObject();
            HashMap<String, Object> map = ((ReadableMap) value).toHashMap();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                writer.name(entry.getKey());
                value(writer, entry.getValue());
            }
            writer.endObject();
        } else if (value instanceof ReadableArray) {
            ReadableArray array = (ReadableArray) value;
            writer.beginArray();
            for (int i = 0; i < array.size(); i++) {
                // Booleans, maps and nested arrays are written as null here, where React Native
                // writes them out in full.
                switch (array.getType(i)) {
                    case Number: writer.value(array.getDouble(i)); break;
                    case String: writer.value(array.getString(i)); break;
                    default: writer.nullValue(); break;
                }
            }
            writer.endArray();
        } else {
            writer.value(value.toString());
        }
    }
}
