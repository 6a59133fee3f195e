/*
 * Recursively turns a JSONObject into nested LinkedHashMaps, keeping the order in which keys()
 * yields the keys.
 */
package net.dorvitia.obfuscated;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import org.json.JSONObject;

public abstract class JsonMapConverter {

        /**
         * Only JSONObject values are converted; arrays stay JSONArray and JSON null stays
         * JSONObject.NULL, since get returns those objects unchanged.
         */
        public static final Map toMap(JSONObject json) {
            try {
                Intrinsics.checkNotNullParameter(json, "<this>");
                Iterator<String> keys = json.keys();
                Intrinsics.checkNotNullExpressionValue(keys, "keys(...)");
                Sequence keySequence = SequencesKt.asSequence(keys);
                Map map = new LinkedHashMap<>();
                for (Iterator iterator = keySequence.iterator(); iterator.hasNext();) {
                    Object key = iterator.next();
                    Object value = json.get((String) key);
                    // Nested objects are converted recursively
                    if (value instanceof JSONObject) {
                        value = toMap((JSONObject) value);
                    }
                    map.put(key, value);
                }
                return map;
            } catch (Throwable e) {
                // Any failure, including a checked JSONException from get, leaves this method as
                // the same Throwable, not wrapped.
                throw sneakyThrow(e);
            }
        }

        // Rethrows checked exceptions without declaring them
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast is erased, so no check happens and the original throwable is thrown.
            throw (T) thrown;
        }
}
