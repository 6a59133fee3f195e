/*
 * Wraps another SupportSQLiteOpenHelper and makes sure the database file exists before the
 * delegate opens it, copying the file from one configured source if needed. Both open methods are
 * synchronized and call copyIfMissing first, so two threads cannot copy at once. The verified flag
 * skips this check on later opens until close clears it.
 */
package net.dorvitia.obfuscated;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

/**
 * Opens a database through the delegate helper. Before the first open, when the database file
 * does not exist yet, it is copied from the prepackaged asset, file or stream (in that order of
 * preference).
 */
public final class PrepackagedOpenHelper implements SupportSQLiteOpenHelper {
    private final Context context;
    private final String copyFromAssetPath;
    private final File copyFromFile;
    private final Callable copyFromInputStream;
    private final int databaseVersion;
    private final SupportSQLiteOpenHelper delegate;
    /**
     * True once the file was found or copied, so later opens skip the file-system check.
     */
    private boolean verified;

    public PrepackagedOpenHelper(Context context, String copyFromAssetPath, File copyFromFile, Callable copyFromInputStream, int databaseVersion, SupportSQLiteOpenHelper delegate) {
        this.context = context;
        this.copyFromAssetPath = copyFromAssetPath;
        this.copyFromFile = copyFromFile;
        this.copyFromInputStream = copyFromInputStream;
        this.databaseVersion = databaseVersion;
        this.delegate = delegate;
    }

    @Override
    public String getDatabaseName() {
        return this.delegate.getDatabaseName();
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        this.delegate.setWriteAheadLoggingEnabled(enabled);
    }

    @Override
    public synchronized SupportSQLiteDatabase getWritableDatabase() {
        copyIfMissing();
        return this.delegate.getWritableDatabase();
    }

    @Override
    public synchronized SupportSQLiteDatabase getReadableDatabase() {
        copyIfMissing();
        return this.delegate.getReadableDatabase();
    }

    @Override
    public synchronized void close() {
        this.delegate.close();
        // Cleared so the next open checks the file again; a file removed after close is copied
        // anew.
        this.verified = false;
    }

    private void copyIfMissing() {
        String name = getDatabaseName();
        // A null database name gives no file path, so no copy is tried and verified stays false.
        if (this.verified || name == null) {
            return;
        }
        File target = this.context.getDatabasePath(name);
        if (!target.exists()) {
            try {
                copyTo(target);
            } catch (Exception e) {
                throw new RuntimeException("Unable to copy database file.", e);
            }
        }
        // Set whether or not a copy was needed, but not when the copy threw, so a failed copy is
        // tried again on the next open.
        this.verified = true;
    }

    private void copyTo(File target) throws Exception {
        InputStream input;
        // Only the first non-null source is used: an asset path wins over a file, and a file over
        // the stream supplier.
        if (this.copyFromAssetPath != null) {
            input = this.context.getAssets().open(this.copyFromAssetPath);
        } else if (this.copyFromFile != null) {
            input = new FileInputStream(this.copyFromFile);
        } else if (this.copyFromInputStream != null) {
            input = (InputStream) this.copyFromInputStream.call();
        } else {
            throw new IllegalStateException("copyFromAssetPath, copyFromFile and copyFromInputStream are all null!");
        }
        File parent = target.getParentFile();
        // mkdirs runs only when the parent directory is missing, and a false result from it fails
        // the copy.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("Failed to create directories for " + target.getAbsolutePath());
        }
        // Both streams close when the loop ends or throws, including the stream taken from the
        // source.
        try (InputStream in = input; OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
