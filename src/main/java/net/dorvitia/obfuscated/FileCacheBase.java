package net.dorvitia.obfuscated;

import java.io.File;

/**
 * A cached resource backed by a file, with an optional key and an optional owner. The mask marks
 * the arguments left at their default (2: key, 4: owner), which is null.
 */
public abstract class FileCacheBase {
    private final File file;
    private final Object key;
    private final Object owner;

    protected FileCacheBase(File file, Object key, Object owner, int mask, Object marker) {
        this.file = file;
        this.key = (mask & 2) != 0 ? null : key;
        this.owner = (mask & 4) != 0 ? null : owner;
    }
}
