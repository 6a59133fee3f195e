/*
 * Insertion-ordered map, locked on the instance, that keeps a running total of value sizes from
 * the supplied ValueSizer. Each mutator adjusts the total by the size of what it adds or removes,
 * so the total matches the stored values only if the sizer returns the same size for a value every
 * time. No code here enforces a limit or evicts entries by itself.
 */
package net.dorvitia.obfuscated;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class SizeLimitedCache {
    private final LinkedHashMap entries = new LinkedHashMap();
    private int currentSize = 0;
    private final ValueSizer sizer;

    public SizeLimitedCache(ValueSizer sizer) {
        this.sizer = sizer;
    }

    /**
     * Null values count as size 0, so removing a missing key leaves the total unchanged.
     */
    private int sizeOf(Object value) {
        if (value == null) {
            return 0;
        }
        return this.sizer.sizeOf(value);
    }

    public synchronized boolean containsKey(Object key) {
        return this.entries.containsKey(key);
    }

    public synchronized Object get(Object key) {
        return this.entries.get(key);
    }

    public synchronized int getCount() {
        return this.entries.size();
    }

    public synchronized Object oldestKey() {
        if (this.entries.isEmpty()) {
            return null;
        }
        // The first key in a LinkedHashMap is the earliest inserted, and put removes before
        // reinserting, so re-putting a key makes it the newest.
        return this.entries.keySet().iterator().next();
    }

    /**
     * Returns a snapshot list of the map's own Map.Entry objects whose keys match; a null
     * predicate matches every entry.
     */
    public synchronized ArrayList filterEntries(KeyPredicate predicate) {
        ArrayList arrayList;
        arrayList = new ArrayList(this.entries.entrySet().size());
        for (Map.Entry entry : (Set<Map.Entry>) this.entries.entrySet()) {
            if (predicate == null || predicate.apply(entry.getKey())) {
                arrayList.add(entry);
            }
        }
        return arrayList;
    }

    public synchronized int totalSize() {
        return this.currentSize;
    }

    public synchronized Object put(Object key, Object value) {
        // Removing instead of overwriting moves the key to the newest position and lets its old
        // size be subtracted, e.g. a total of 10 with an old value of size 4 replaced by size 6
        // gives 12.
        Object removed = this.entries.remove(key);
        this.currentSize -= sizeOf(removed);
        this.entries.put(key, value);
        this.currentSize += sizeOf(value);
        return removed;
    }

    public synchronized Object remove(Object key) {
        Object removed = this.entries.remove(key);
        this.currentSize -= sizeOf(removed);
        return removed;
    }

    public synchronized ArrayList removeMatching(KeyPredicate predicate) {
        ArrayList arrayList = new ArrayList();
        // Removing through the iterator lets entries be dropped during the walk; matching values
        // come back in insertion order, and a null predicate removes every entry.
        Iterator it = this.entries.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            if (predicate == null || predicate.apply(entry.getKey())) {
                arrayList.add(entry.getValue());
                this.currentSize -= sizeOf(entry.getValue());
                it.remove();
            }
        }
        return arrayList;
    }

    /**
     * Clears any leftover total once no entries remain, for example if a value's size changed
     * while it was stored.
     */
    public synchronized void resetSizeIfEmpty() {
        if (this.entries.isEmpty()) {
            this.currentSize = 0;
        }
    }
}
