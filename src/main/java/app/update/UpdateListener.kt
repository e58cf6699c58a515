/*
 * Callback for being told of an update, either plainly or with a count.
 */
package app.update

interface UpdateListener {

    fun update()

    fun updateCount(count: Int)
}
