/*
 * Builds SQLite open helpers by letting the delegate factory create a helper from the same
 * configuration and wrapping it in a PrepackagedOpenHelper. The wrapper also gets the
 * configuration's context, the stored name, file and callable, and the schema version taken from
 * the configuration's callback.
 */
package net.dorvitia.obfuscated;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.io.File;
import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;

public final class FileOpenHelperFactory implements SupportSQLiteOpenHelper.Factory {
   private final String databaseName;
   private final File databaseFile;
   private final Callable databaseCallable;
   private final SupportSQLiteOpenHelper.Factory delegate;

   public FileOpenHelperFactory(String databaseName, File databaseFile, Callable databaseCallable, SupportSQLiteOpenHelper.Factory delegate) {
      // Only the delegate is null-checked; the name, file and callable may be null.
      Intrinsics.checkNotNullParameter(delegate, "mDelegate");
      this.databaseName = databaseName;
      this.databaseFile = databaseFile;
      this.databaseCallable = databaseCallable;
      this.delegate = delegate;
   }

   @Override
   public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
      Intrinsics.checkNotNullParameter(configuration, "configuration");
      return new PrepackagedOpenHelper(configuration.context, this.databaseName, this.databaseFile, this.databaseCallable, configuration.callback.version, this.delegate.create(configuration));
   }
}
