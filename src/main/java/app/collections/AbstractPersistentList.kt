/*
 * Base for persistent lists that builds bulk and convenience operations from a few core ones the
 * subclass supplies: indexOf, removeAt, removeAll with a predicate, builder and listIterator with
 * an index. Bulk additions and removals go through the mutable builder and return the built list.
 */
package app.collections

import androidx.compose.runtime.external.kotlinx.collections.immutable.ImmutableList
import androidx.compose.runtime.external.kotlinx.collections.immutable.PersistentList
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.persistentVectorOf

internal abstract class AbstractPersistentList<E> : AbstractList<E>(), PersistentList<E> {

    override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> = super<PersistentList>.subList(fromIndex, toIndex)

    /**
     * Linear scan through indexOf, where -1 means the element is absent.
     */
    override fun contains(element: E): Boolean = indexOf(element) != -1

    override fun containsAll(elements: Collection<E>): Boolean {
        // An empty argument gives true.
        return elements.all { it: E -> contains(it) }
    }

    open override fun addAll(elements: Collection<E>): PersistentList<E> {
        return builder()
            .apply { addAll(elements) }
            .build()
    }

    open override fun addAll(index: Int, c: Collection<E>): PersistentList<E> {
        return builder()
            .apply { addAll(index, c) }
            .build()
    }

    open override fun remove(element: E): PersistentList<E> {
        val index = indexOf(element)
        // Removes only the first match; with no match the same instance is returned.
        return if (index != -1) removeAt(index) else this
    }

    open override fun removeAll(elements: Collection<E>): PersistentList<E> {
        // Each element is checked with elements.contains, so a List argument costs one scan per
        // element.
        return removeAll { element -> element in elements }
    }

    open override fun retainAll(elements: Collection<E>): PersistentList<E> {
        return removeAll { element -> element !in elements }
    }

    /**
     * Always yields an empty vector, whatever the subclass is.
     */
    open override fun clear(): PersistentList<E> {
        return persistentVectorOf()
    }

    open override fun iterator(): Iterator<E> {
        return listIterator()
    }

    open override fun listIterator(): ListIterator<E> {
        return listIterator(0)
    }
}
