// Stand-in for the Cauly SDK's preference store, kept in SharedPreferences.
package com.fsn.cauly;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class BDPrefUtil {
    /** The map named name is the preference file of that name. */
    public static Map<String, String> getHashMap(Context context, String name) {
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, ?> e : context.getSharedPreferences(name, Context.MODE_PRIVATE).getAll().entrySet()) {
            map.put(e.getKey(), String.valueOf(e.getValue()));
        }
        return map;
    }

    public static int getIntValue(Context context, String key, int defaultValue) {
        return context.getSharedPreferences("cauly", Context.MODE_PRIVATE).getInt(key, defaultValue);
    }
}
