package net.dorvitia.obfuscated

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object MediaStoreQuery {
    /**
     * Reads one column of the first row that the selection finds, or null when it finds none.
     * The query runs on the IO dispatcher and its cursor is closed afterwards.
     */
    suspend fun <T> queryOne(
        resolver: ContentResolver,
        uri: Uri,
        column: String,
        reader: Cursor.(Int) -> T,
        selection: String?,
        args: Array<String>?
    ): T? = withContext(Dispatchers.IO) {
        resolver.query(uri, arrayOf(column), selection, args, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.reader(cursor.getColumnIndexOrThrow(column)) else null
        }
    }
}

/**
 * A path relative to the root of a storage volume, as MediaStore stores it; null when unknown.
 */
class RelativePath(val path: String?) {
    override fun toString(): String = path.toString()
}

/**
 * The cursor once for each row, moved to that row.
 */
fun Cursor.asIterable(): Iterable<Cursor> = Iterable {
    object : Iterator<Cursor> {
        override fun hasNext(): Boolean = position < count - 1

        override fun next(): Cursor {
            if (!moveToNext()) throw NoSuchElementException()
            return this@asIterable
        }
    }
}

/**
 * The id and the media type of the cursor's current row.
 */
fun readItem(cursor: Cursor, idCol: Int, typeCol: Int): Pair<Long, Int> =
    cursor.getLong(idCol) to cursor.getInt(typeCol)
