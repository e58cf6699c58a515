/*
 * Walks a plain array as a read-only list iterator, reading at index then advancing in next, and
 * stepping back then reading in previous.
 */
package app.collections

internal class BufferIterator<T>(
    private val buffer: Array<T>,
    index: Int,
    size: Int
) : ReadOnlyListIterator<T>(index, size) {

    override fun next(): T {
        ensureHasNext()
        return buffer[index++]
    }

    override fun previous(): T {
        ensureHasPrevious()
        return buffer[--index]
    }
}
