/*
 * Every data call answers as if the provider were empty: getType, query and insert return null,
 * and delete and update report 0 rows affected, so callers get no data and no exception.
 */
package app.scan.setup

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

/**
 * Base provider whose data operations do nothing; subclasses only implement onCreate.
 */
abstract class StubContentProvider : ContentProvider() {
    override fun getType(uri: Uri): String? = null

    override fun query(
        uri: Uri,
        projection: Array<String?>?,
        selection: String?,
        selectionArgs: Array<String?>?,
        sortOrder: String?,
    ): Cursor? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String?>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String?>?): Int = 0
}
