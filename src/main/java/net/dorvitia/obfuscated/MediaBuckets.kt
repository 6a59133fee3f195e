/*
 * Reads rows of the external MediaStore files table that belong to one bucket, or to one relative
 * path, through a ContentResolver. queryBucketItems runs its own query on the IO dispatcher and
 * turns each row into an item with readItem. The other four functions each pass one column, a row
 * reader and a selection to MediaStoreQuery.queryOne. Every selection uses a ? placeholder, with
 * the id or path given as a bound argument.
 */
package net.dorvitia.obfuscated

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

object MediaBuckets {
    /**
     * Every query in this object uses this URI, so all of them read the same external volume.
     */
    private val filesUri: Uri = MediaStore.Files.getContentUri("external")

    suspend fun queryBucketItems(resolver: ContentResolver, bucketId: String) =
        withContext(Dispatchers.IO) {
            val projection = arrayOf(
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.MEDIA_TYPE
            )
            val selection = "${MediaStore.Files.FileColumns.BUCKET_ID} = ?"
            val args = arrayOf(bucketId)
            // A null cursor from the resolver yields an empty list, and use closes the cursor even
            // when ensureActive throws because the coroutine was cancelled.
            resolver.query(filesUri, projection, selection, args, null)?.use { cursor ->
                ensureActive()
                val idCol = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
                val typeCol =
                    cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE)
                // The column indexes are looked up once above and reused for every row.
                cursor.asIterable().map {
                    readItem(
                        cursor = it,
                        idCol = idCol,
                        typeCol = typeCol
                    )
                }.toList()
            } ?: emptyList()
        }

    suspend fun queryBucketFilePaths(
        resolver: ContentResolver,
        bucketId: String
    ) = MediaStoreQuery.queryOne(
        resolver = resolver,
        uri = filesUri,
        column = MediaStore.Files.FileColumns.DATA,
        reader = Cursor::getString,
        selection = "${MediaStore.Files.FileColumns.BUCKET_ID} = ?",
        args = arrayOf(bucketId)
    )

    suspend fun queryBucketIdsByRelativePath(
        resolver: ContentResolver,
        relativePath: String
    ) = MediaStoreQuery.queryOne(
        resolver = resolver,
        uri = filesUri,
        column = MediaStore.Files.FileColumns.BUCKET_ID,
        reader = Cursor::getString,
        selection = "${MediaStore.Files.FileColumns.RELATIVE_PATH} = ?",
        args = arrayOf(relativePath)
    )

    /**
     * Works like the other single-column queries, except that the reader wraps each RELATIVE_PATH
     * string in RelativePath.
     */
    suspend fun queryRelativePathForBucket(
        resolver: ContentResolver,
        bucketId: String
    ): RelativePath? = MediaStoreQuery.queryOne(
        resolver = resolver,
        uri = filesUri,
        column = MediaStore.Files.FileColumns.RELATIVE_PATH,
        reader = { RelativePath(getString(it)) },
        selection = "${MediaStore.Files.FileColumns.BUCKET_ID} = ?",
        args = arrayOf(bucketId)
    )

    suspend fun queryBucketDisplayNames(
        resolver: ContentResolver,
        bucketId: String
    ) = MediaStoreQuery.queryOne(
        resolver = resolver,
        uri = filesUri,
        column = MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
        reader = Cursor::getString,
        selection = "${MediaStore.Files.FileColumns.BUCKET_ID} = ?",
        args = arrayOf(bucketId)
    )
}
