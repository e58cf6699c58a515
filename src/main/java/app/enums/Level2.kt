/*
 * Wraps an Int as an inline value class with preset levels.
 */
package app.enums

@JvmInline
value class Level2(val value: Int) {

    companion object {
        val zero = Level2(0)

        /**
         * Private, so only code inside Level2 can use it.
         */
        private val one = Level2(1)

        val two = Level2(2)

        val three = Level2(3)

    }
}
