package memory.cache

import coil3.Image
import java.lang.ref.WeakReference

/**
 * A [MemoryCache] composed of a [LinkedHashMap] of lists of ([WeakReference] & [Map]) pairs.
 *
 * This cache allows clients to store more than one image per key.
 */
class WeakMemoryCache : MemoryCache {

    // Tracks the number of cache accesses. Used to occasionally prune dead references.
    private var accessCount = 0

    /**
     * A cleared imageRef marks a dead entry. get skips it and prune removes it later.
     */
    class WeakEntry(
        val imageRef: WeakReference<Image>,
        val extras: Map<String, Any>,
        val size: Long
    )

    /**
     * Linked hash map with a key associated with one or more weak references/extras map. The lists are
     * pruned lazily after a number of cache accesses.
     */
    private val entries = LinkedHashMap<CacheEntry.Key, MutableList<WeakEntry>>()

    /**
     * This prunes on every 11th call: the value before the increment reaches 10, then prune resets
     * it to 0.
     */
    private fun maybeTrim() {
        if (accessCount++ >= 10) {
            prune()
        }
    }

    override fun get(key: CacheEntry.Key): CacheEntry.Result? {
        val bitmapRefs = entries[key] ?: return null
        // Lists are kept largest size first, so this returns the largest image still alive for the
        // key.
        val result = bitmapRefs.firstNotNullOfOrNull {
            it.imageRef.get()?.let { from -> CacheEntry.Result(from, it.extras) }
        }
        maybeTrim()
        return result
    }

    override fun put(key: CacheEntry.Key, image: Image, extras: Map<String, Any>, size: Long) {
        val imageRefs = entries.getOrPut(key) { mutableListOf() }
        val entry = WeakEntry(WeakReference(image), extras, size)
        if (imageRefs.isNotEmpty()) {
            var inserted = false
            for ((i, weakEntry) in imageRefs.withIndex()) {
                // The loop stops at the first entry no larger than the new one, which keeps the
                // list in descending size order. If that entry holds the same image, it is
                // replaced instead.
                if (size >= weakEntry.size) {
                    // Replace the entry if it wraps the same image instance, otherwise insert the new entry before it.
                    if (weakEntry.imageRef.get() === image) imageRefs[i] = entry else imageRefs.add(i, entry)
                    inserted = true
                    break
                }
            }
            if (!inserted) imageRefs.add(entry)
        } else {
            imageRefs.add(entry)
        }
        maybeTrim()
    }

    override fun remove(key: CacheEntry.Key) = entries.remove(key) != null

    override fun clear() {
        accessCount = 0
        entries.clear()
    }

    /**
     * Go through the entire keys list and drop all with a dematerialized image object.
     */
    fun prune() {
        accessCount = 0
        val iterator = entries.values.iterator()
        while (iterator.hasNext()) {
            val entries = iterator.next()
            // With zero or one entry, the key is dropped when the list is empty or its only image
            // was collected.
            if (entries.size <= 1) {
                val first = entries.firstOrNull()
                if (first?.imageRef?.get() == null) {
                    iterator.remove()
                }
            } else {
                var dropped = 0
                for (i in entries.indices) {
                    // Subtracting dropped keeps the index valid on the shrinking list: for [live,
                    // dead, dead, live] the reads hit slots 0, 1, 1, 1.
                    val entry = entries[i - dropped].imageRef
                    if (entry.get() == null) {
                        entries.removeAt(i - dropped++)
                    }
                }
                if (entries.isEmpty()) {
                    iterator.remove()
                }
            }
        }
    }
}
