/*
 * Adapts a File to FileCacheBase, rejecting a null file.
 */
package net.dorvitia.obfuscated;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

final class FileResource extends FileCacheBase {

    public FileResource(File file) {
        super(file, null, null, 6, null);
        Intrinsics.checkNotNullParameter(file, "file");
    }
}
