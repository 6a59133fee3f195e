package net.dorvitia.obfuscated;

import android.content.SharedPreferences;

import java.util.List;
import java.util.Map;

/**
 * Moves values from a legacy preferences file into the store: each key of renamedKeys goes to
 * its new name, each key of keptKeys keeps its name. A value already in the store wins. Moved
 * keys are removed from the legacy file.
 */
public final class PrefsMigrator {
    private final PrefsStore store;
    private final SharedPreferences legacy;
    private final Map<String, String> renamedKeys;
    private final List<String> keptKeys;

    public PrefsMigrator(PrefsStore store, SharedPreferences legacy, Map<String, String> renamedKeys, List<String> keptKeys) {
        this.store = store;
        this.legacy = legacy;
        this.renamedKeys = renamedKeys;
        this.keptKeys = keptKeys;
    }

    public void migrate() {
        for (Map.Entry<String, String> entry : renamedKeys.entrySet()) {
            move(entry.getKey(), entry.getValue());
        }
        for (String key : keptKeys) {
            move(key, key);
        }
    }

    private void move(String oldKey, String newKey) {
        Object value = legacy.getAll().get(oldKey);
        if (value == null) {
            return;
        }
        if (!store.contains(newKey)) {
            if (value instanceof Integer) {
                store.put(newKey, (Integer) value);
            } else {
                store.put(newKey, value.toString());
            }
        }
        legacy.edit().remove(oldKey).apply();
    }
}
