/*
 * Holds one token in memory in an AtomicReference, so any thread reads the latest value set.
 */
package com.velteza.alvevik.ui.activities.importdrive

import java.util.concurrent.atomic.AtomicReference

class InMemoryTokenStore : TokenStore {
    private val ref = AtomicReference<String?>(null)
    override fun get(): String? = ref.get()
    override fun set(token: String?) {
        ref.set(token)
    }
}
