/*
 * Binds positional parameter values by type to a program that can be closed.
 */
package sqlite

import java.io.Closeable

interface SqliteProgram : Closeable {
    fun bindString(index: Int, value: String)
    fun bindBlob(index: Int, value: ByteArray)
    fun bindDouble(index: Int, value: Double)
    fun bindLong(index: Int, value: Long)
    fun bindNull(index: Int)
}
