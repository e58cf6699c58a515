package app.collections

import e1.c_2
import e1.e_2

internal abstract class AbstractPersistentList<E> : AbstractList<E>(), e_2<E> {

    override fun subList(fromIndex: Int, toIndex: Int): c_2<E> = super<e_2>.subList(fromIndex, toIndex)

    override fun contains(element: E): Boolean = indexOf(element) != -1

    override fun containsAll(elements: Collection<E>): Boolean {
        return elements.all { it: E -> contains(it) }
    }

    open override fun addAll(elements: Collection<E>): e_2<E> {
        return b()
            .apply { addAll(elements) }
            .build()
    }

    /**
     * Only the first occurrence is removed, and the same instance is returned when the element is
     * absent.
     */
    open override fun remove(element: E): e_2<E> {
        val index = indexOf(element)
        return if (index != -1) V(index) else this
    }

    /**
     * Removes every element that equals any member of elements, not one occurrence each.
     */
    open override fun removeAll(elements: Collection<E>): e_2<E> {
        return b1 { element -> element in elements }
    }

    open override fun iterator(): Iterator<E> {
        return listIterator()
    }

    open override fun listIterator(): ListIterator<E> {
        return listIterator(0)
    }
}
