/*
 * Extends a bindable program with calls to execute it, two of which return values.
 */
package sqlite

interface SqliteStatement : SqliteProgram {
    fun simpleQueryForLong(): Long
    fun executeUpdateDelete(): Int
    fun execute()
}
