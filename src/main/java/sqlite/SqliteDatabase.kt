/*
 * Declares the operations that callers use on a database: transactions, raw and compiled SQL,
 * queries that return a Cursor, and updates. Only endTransactionSafely has a body, and it calls
 * endTransaction, so an implementation that does not override it behaves the same through both. It
 * is Closeable, so it can be used with use blocks.
 */
package sqlite

import android.content.ContentValues
import android.database.Cursor
import android.database.SQLException
import android.os.CancellationSignal
import android.util.Pair
import java.io.Closeable

interface SqliteDatabase : Closeable {
    fun getAttachedDbs(): List<Pair<String, String>>?
    fun beginTransaction()

    @Throws(SQLException::class)
    fun execSQL(sql: String)
    fun compileStatement(sql: String): SqliteStatement

    /**
     * Delegates to [endTransaction] by default.
     */
    fun endTransactionSafely() = endTransaction()

    fun update(
        table: String,
        conflictAlgorithm: Int,
        values: ContentValues,
        whereClause: String?,
        whereArgs: Array<Any?>?
    ): Int

    fun inTransaction(): Boolean
    fun setTransactionSuccessful()

    @Throws(SQLException::class)
    fun executeSql(sql: String, bindArgs: Array<Any?>?)

    fun yieldIfContended()

    fun beginTransactionNonExclusive()
    fun rawQuery(query: String): Cursor?
    val path: String?
    val isOpen: Boolean

    /**
     * Accepts an Android CancellationSignal along with the query, so the caller has a handle for
     * cancelling it.
     */
    fun queryWithSignal(query: SqliteQuery, cancellationSignal: CancellationSignal): Cursor?
    fun query(query: SqliteQuery): Cursor?
    fun isReadOnly(): Boolean

    fun endTransaction()
    fun isWriteAheadLoggingEnabled(): Boolean
}
