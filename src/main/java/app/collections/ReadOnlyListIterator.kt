/*
 * Holds the cursor for read-only list iterators. The index runs from 0 to size and points at the
 * element next returns. Subclasses call ensureHasNext or ensureHasPrevious before they move it.
 */
package app.collections

internal abstract class ReadOnlyListIterator<E>(
    internal var index: Int,
    internal var size: Int
) : ListIterator<E> {

    internal fun ensureHasNext() {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
    }

    internal fun ensureHasPrevious() {
        if (!hasPrevious()) {
            throw NoSuchElementException()
        }
    }

    override fun hasNext(): Boolean {
        return index < size
    }

    override fun hasPrevious(): Boolean {
        return index > 0
    }

    override fun nextIndex(): Int {
        return index
    }

    override fun previousIndex(): Int {
        return index - 1
    }
}
