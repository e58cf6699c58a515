/*
 * Mutable box that PersistentVector's recursive trie updates use to pass one carried element or
 * leaf back up.
 */
package app.collections

internal class ValueHolder(

    internal var value: Any?
)
