package app.collections

import androidx.compose.runtime.throwIllegalArgumentException
import androidx.compose.runtime.external.kotlinx.collections.immutable.PersistentList
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.PersistentVectorBuilder
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.PersistentVectorIterator
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.SmallPersistentVector
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.indexSegment
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.presizedBufferWith
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.rootSize
import androidx.compose.runtime.external.kotlinx.collections.immutable.internal.assert
import androidx.compose.runtime.external.kotlinx.collections.immutable.internal.ListImplementation

/**
 * Full 32-element leaves sit in a trie and up to 32 newer elements sit in the tail. Each trie
 * level uses 5 index bits, and updates copy only the touched path.
 */
internal class PersistentVector<E>(
    private val root: Array<Any?>,
    private val tail: Array<Any?>,
    override val size: Int,
    private val rootShift: Int
) : AbstractPersistentList<E>(), PersistentList<E> {

    init {
        // Small sizes are excluded, which is why rebuildAfterPop returns SmallPersistentVector once
        // the trie is a single leaf.
        if (!(size > 32)) {
            throwIllegalArgumentException("Trie-based persistent vector should have at least 33 elements, got $size")
        }
        // Invariants
        assert(size - rootSize(size) <= tail.size.coerceAtMost(32))
    }

    override fun get(index: Int): E {
        ListImplementation.checkElementIndex(index, size)
        // index and 31 is the slot within a leaf, for example index 70 gives slot 6.
        return getLeafArray(index)[index and 31] as E
    }

    private fun getLeafArray(index: Int): Array<Any?> {
        return if (tailOffset() <= index)
            tail
        else {
            var node = root
            var level = rootShift
            // Each step descends one level, so rootShift 10 takes two steps to reach a leaf.
            while (level > 0) {
                node = node[indexSegment(index, level)] as Array<Any?>
                level -= 5
            }
            node
        }
    }

    private fun tailOffset(): Int = rootSize(size)

    /**
     * Shifts later trie elements right by one, and the trie's last element leaves through
     * elementCarry.
     */
    private fun insertIntoTrie(
        root: Array<Any?>, shift: Int, index: Int, element: Any?, elementCarry: ValueHolder
    ): Array<Any?> {
        val slotIndex = indexSegment(index, shift)
        if (shift == 0) {
            // Leaf level: shift the following elements right and insert, the last one is carried out
            val newArray = if (slotIndex == 0) arrayOfNulls<Any?>(32) else root.copyOf(32)
            root.copyInto(newArray, slotIndex + 1, slotIndex, 31)
            elementCarry.value = root[31]
            newArray[slotIndex] = element
            return newArray
        }
        val newArray = root.copyOf(32)
        // Make space by inserting an element in child
        val prevLevel = shift - 5
        newArray[slotIndex] = insertIntoTrie(root[slotIndex] as Array<Any?>, prevLevel, index, element, elementCarry)
        // Pass the carried element through the following non-empty children
        for (idx in slotIndex + 1 until 32) {
            if (newArray[idx] == null) break
            newArray[idx] = insertIntoTrie(root[idx] as Array<Any?>, prevLevel, 0, elementCarry.value, elementCarry)
        }
        return newArray
    }

    override fun add(element: E): PersistentList<E> {
        val tailSize = size - tailOffset()
        if (tailSize < 32) {
            // Normally we will go the easy way
            val newTail = tail.copyOf(32)
            newTail[tailSize] = element
            return PersistentVector(root, newTail, size + 1, rootShift)
        }
        // Overflow current tail leaf
        val newTail = presizedBufferWith(element)
        // We will have to copy previous tail into deeper level
        return pushTail(root, tail, newTail)
    }

    override fun add(index: Int, element: E): PersistentList<E> {
        ListImplementation.checkPositionIndex(
            index,
            size
        )
        if (index == size) return add(
            element
        )
        val tailOffset = tailOffset()
        if (index >= tailOffset)
            return appendTailLeaf(root, index - tailOffset, element)

        // Insert into the trie; the element pushed out of it goes to the front of the tail
        val elementHolder = ValueHolder(null)
        // For example, with a 32-element trie and 8-element tail, inserting at 5 moves old element
        // 31 to tail slot 0.
        return appendTailLeaf(insertIntoTrie(root, rootShift, index, element, elementHolder), 0, elementHolder.value)
    }

    private fun appendTailLeaf(root: Array<Any?>, tailIndex: Int, element: Any?): PersistentVector<E> {
        val tailSize = size - tailOffset()
        val newTail = tail.copyOf(32)
        if (tailSize < 32) {
            tail.copyInto(newTail, tailIndex + 1, tailIndex, tailSize)
            newTail[tailIndex] = element
            return PersistentVector(root, newTail, size + 1, rootShift)
        }
        // When the tail is full, its last element starts a new tail and the shifted full tail goes
        // into the trie.
        val elementCarry = tail[31] // Save the element to insert in a new tail leaf
        val prevTailSize = tailSize - 1
        tail.copyInto(newTail, tailIndex + 1, tailIndex, prevTailSize)
        newTail[tailIndex] = element
        return pushTail(root, newTail, presizedBufferWith(elementCarry)) // We will have to copy previous tail into deeper level
    }

    private fun pushTail(root: Array<Any?>, filledTail: Array<Any?>, newTail: Array<Any?>): PersistentVector<E> {
        // size shr 5 counts trie leaves plus the full tail. For example, with rootShift 5 and size
        // 1056, 33 > 32, so a level is added.
        val rootOverflow = (size shr 5) > (1 shl rootShift)
        return if (rootOverflow) {
            val newRoot = presizedBufferWith(root)
            // Current tail becomes the rightmost subtree of the next depth level
            val newRootShift = rootShift + 5
            PersistentVector(pushTailInto(newRoot, newRootShift, filledTail), newTail, size + 1, newRootShift)
        } else {
            // Current tail becomes subtree at the right edge of the existing trie
            val newRoot = pushTailInto(root, rootShift, filledTail)
            PersistentVector(newRoot, newTail, size + 1, rootShift)

        }
    }

    private fun pushTailInto(root: Array<Any?>?, shift: Int, leaf: Array<Any?>): Array<Any?> {
        // The path of size - 1, the filled tail's last index, is exactly where that tail belongs
        // as a leaf.
        val slotIndex = indexSegment(size - 1, shift)
        // A null child means a new branch is starting at the right edge.
        val newArray = root?.copyOf(32) ?: arrayOfNulls<Any?>(32)

        if (shift == 5) {
            // Insert on leaf level.
            newArray[slotIndex] = leaf
        } else {
            // Descend into the rightmost child
            val prevLevel = shift - 5
            newArray[slotIndex] = pushTailInto(newArray[slotIndex] as Array<Any?>?, prevLevel, leaf)
        }
        return newArray
    }

    /**
     * Detaches the leaf holding index into tailCarry, and returns null for an emptied node so its
     * parent can drop it.
     */
    private fun popLeaf(root: Array<Any?>, shift: Int, index: Int, tailCarry: ValueHolder): Array<Any?>? {
        val slotIndex = indexSegment(index, shift)

        val newLeaf = if (shift == 5) {
            // Take the whole rightmost leaf out as the new tail
            tailCarry.value = root[slotIndex]
            null
        } else {
            val prevLevel = shift - 5
            val newChild = root[slotIndex] as Array<Any?>
            popLeaf(newChild, prevLevel, index, tailCarry)
        }
        // Nothing is left in this node
        if (newLeaf == null && slotIndex == 0) return null

        val newArray = root.copyOf(32)
        newArray[slotIndex] = newLeaf
        return newArray
    }

    /**
     * Runs when the tail's only element is removed, so the trie's rightmost leaf becomes the new
     * tail.
     */
    private fun rebuildAfterPop(root: Array<Any?>, rootSize: Int, rootShift: Int): PersistentList<E> {
        // The root is a single leaf, so it becomes a small vector
        if (rootShift == 0) {
            val newTail = if (root.size == 33) root.copyOf(32)
            else root
            return SmallPersistentVector(newTail)
        }
        // Remove the rightmost leaf and take it as the new tail
        val tailHolder = ValueHolder(null)
        // rootSize - 1 is the last trie index, so its leaf is the rightmost one.
        val newRoot = popLeaf(root, rootShift, rootSize - 1, tailHolder)

        // This can't be null, or `rootSize <= 1`
        newRoot!!

        val newTail = tailHolder.value as Array<Any?>
        return when {
            // The tree has only one branch, so it can be converted into the root
            newRoot[1] == null -> PersistentVector(
                newRoot[0] as Array<Any?>, newTail, rootSize, rootShift - 5
            )
            // New trie is still good
            else -> PersistentVector(newRoot, newTail, rootSize, rootShift)
        }
    }

    override fun removeAt(index: Int): PersistentList<E> {
        ListImplementation.checkElementIndex(
            index,
            size
        )
        val tailOffset = tailOffset()
        // Removal inside the tail leaves the trie untouched.
        if (index >= tailOffset) return removeFromTailAt(
            root,
            tailOffset,
            rootShift,
            index - tailOffset
        )

        // Remove from the trie, pulling the first tail element into its last leaf
        val newRoot = removeFromTrie(root, rootShift, index, ValueHolder(tail[0]))
        // tail[0] has moved into the trie's last slot, so it is then removed from the tail.
        return removeFromTailAt(newRoot, tailOffset, rootShift, 0)
    }

    // Removes the element at index from the trie: the following elements move one slot left
    // and the carried element fills the freed last slot
    private fun removeFromTrie(
        root: Array<Any?>, shift: Int, index: Int, tailCarry: ValueHolder
    ): Array<Any?> {
        val slotIndex = indexSegment(index, shift)

        if (shift == 0) {
            // When slotIndex is 0 every slot is rewritten, so there is nothing worth copying.
            val newArray = if (slotIndex == 0) arrayOfNulls<Any?>(32) else root.copyOf(32)
            root.copyInto(newArray, slotIndex, slotIndex + 1, 32)
            // Put the carried element at the end of the leaf
            newArray[31] = tailCarry.value
            // Carry the removed element up to the caller
            tailCarry.value = root[slotIndex]
            return newArray
        }

        // Index of the last child that is present
        var lastIndex = 31
        // In a partly filled node, the last present child is found from the trie's last index.
        if (root[31] == null) {
            lastIndex = indexSegment(tailOffset() - 1, shift)
        }

        val nextArray = root.copyOf(32)
        val prevLevel = shift - 5
        // Going right to left, each child's first element becomes the carry for the last slot of
        // its left neighbour.
        for (idx in lastIndex downTo slotIndex + 1) {
            nextArray[idx] = removeFromTrie(nextArray[idx] as Array<Any?>, prevLevel, 0, tailCarry)
        }
        nextArray[slotIndex] = removeFromTrie(nextArray[slotIndex] as Array<Any?>, prevLevel, index, tailCarry)
        return nextArray
    }

    private fun removeFromTailAt(root: Array<Any?>, rootSize: Int, rootShift: Int, index: Int): PersistentList<E> {
        val tailSize = this.size - rootSize
        assert(index < tailSize)
        // Removing the tail's last element forces a leaf out of the trie.
        if (tailSize == 1) {
            return rebuildAfterPop(root, rootSize, rootShift)
        }

        val newTail = tail.copyOf(32)
        if (index < tailSize - 1) {
            tail.copyInto(newTail, index, index + 1, tailSize)
        }
        // Clears the freed slot so the copied tail keeps no stale reference.
        newTail[tailSize - 1] = null
        return PersistentVector(root, newTail, rootSize + tailSize - 1, rootShift)
    }

    override fun removeAll(predicate: (E) -> Boolean): PersistentList<E> {
        return builder().apply { removeAllWithPredicate(predicate) }.build()
    }

    override fun listIterator(index: Int): ListIterator<E> {
        ListImplementation.checkPositionIndex(
            index,
            size
        )
        // rootShift / 5 + 1 counts trie levels including leaves, so rootShift 10 gives 3.
        return PersistentVectorIterator(root, tail, index, size, rootShift / 5 + 1)
    }

    override fun builder(): PersistentVectorBuilder<E> {
        return PersistentVectorBuilder(
            this, root, tail, rootShift
        )
    }

    /**
     * Only the path to the leaf is copied, and untouched subtrees stay shared.
     */
    private fun setInTrie(root: Array<Any?>, shift: Int, index: Int, value: Any?): Array<Any?> {
        val slotIndex = indexSegment(index, shift)
        val newArray = root.copyOf(32)
        if (shift == 0) {
            newArray[slotIndex] = value
        } else {
            val prevLevel = shift - 5
            newArray[slotIndex] = setInTrie(root[slotIndex] as Array<Any?>, prevLevel, index, value)
        }
        return newArray
    }

    override fun set(index: Int, element: E): PersistentList<E> {
        ListImplementation.checkElementIndex(index, size)
        val tailOffset = tailOffset()
        // In the tail case only the tail is copied, and the root is shared.
        if (tailOffset <= index) {
            val newTail = tail.copyOf(32)
            newTail[index and 31] = element
            return PersistentVector(root, newTail, size, rootShift)
        }
        val newRoot = setInTrie(root, rootShift, index, element)
        return PersistentVector(newRoot, tail, size, rootShift)
    }
}
