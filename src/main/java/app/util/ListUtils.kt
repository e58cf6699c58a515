/*
 * Index lookup that returns null for any position outside the list, negatives included.
 */
package app.util

fun <E> List<E>.getOrNull(position: Int): E? {
    return if (position in indices) this[position] else null
}
