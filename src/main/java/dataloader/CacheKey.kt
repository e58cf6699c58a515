package dataloader

/**
 * Key of a cached value: [key] finds the entry, [id] names it.
 */
class CacheKey private constructor(val key: String, val id: String) {

    class CacheKeyBuilder {
        private var key: String = ""
        private var id: String = ""

        fun key(key: String) = apply { this.key = key }

        fun id(id: String) = apply { this.id = id }

        fun build() = CacheKey(key, id)
    }
}
