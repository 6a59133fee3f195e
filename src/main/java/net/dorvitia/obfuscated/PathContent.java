package net.dorvitia.obfuscated;

import android.graphics.Path;

/**
 * Content that is a path.
 */
public interface PathContent extends Content {
    Path getPath();
}
