/*
 * Pairs SQL text with a step that binds its arguments to a program.
 */
package sqlite

interface SqliteQuery {
    val sql: String
    fun bindTo(statement: SqliteProgram)
}
