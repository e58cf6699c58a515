/*
 * Holds one fixed SQL string and an optional array of positional arguments. bindTo hands them to
 * bindAll, and bindAll passes each one to bindArg. bindArg picks the SqliteProgram bind call from
 * the argument's runtime type.
 */
package sqlite

class SimpleSqliteQuery
/**
 * JvmOverloads gives Java callers a constructor that takes only the query, which leaves bindArgs
 * null so that nothing is bound.
 */
@JvmOverloads
constructor(private val query: String, private val bindArgs: Array<Any?>? = null) : SqliteQuery {
    override val sql: String
        get() = query

    override fun bindTo(statement: SqliteProgram) {
        bindAll(statement, bindArgs)
    }

    companion object {
        private fun bindArg(statement: SqliteProgram, index: Int, arg: Any?) {
            // Float widens to double; Int, Short, Byte and Boolean widen to long, with true as 1
            // and false as 0; any other type throws IllegalArgumentException.
            when (arg) {
                null -> statement.bindNull(index)
                is ByteArray -> statement.bindBlob(index, arg)
                is Float -> statement.bindDouble(index, arg.toDouble())
                is Double -> statement.bindDouble(index, arg)
                is Long -> statement.bindLong(index, arg)
                is Int -> statement.bindLong(index, arg.toLong())
                is Short -> statement.bindLong(index, arg.toLong())
                is Byte -> statement.bindLong(index, arg.toLong())
                is String -> statement.bindString(index, arg)
                is Boolean -> statement.bindLong(index, if (arg) 1 else 0)
                else ->
                    throw IllegalArgumentException(
                        "Cannot bind $arg at index $index" +
                            " Supported types: Null, ByteArray, Float, Double, Long, Int," +
                            " Short, Byte, String",
                    )
            }
        }

        // Binds the arguments in order, starting at index 1.
        @JvmStatic
        fun bindAll(statement: SqliteProgram, bindArgs: Array<Any?>?) {
            // A null or empty array binds nothing. For the arguments ["a", 5], the calls are
            // bindString(1, "a") and then bindLong(2, 5).
            bindArgs?.apply {
                var argIndex = 0
                for (arg in this) {
                    bindArg(statement, ++argIndex, arg)
                }
            }
        }
    }
}
