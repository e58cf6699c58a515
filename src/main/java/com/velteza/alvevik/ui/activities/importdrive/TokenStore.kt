/*
 * Contract for reading and replacing one nullable token string.
 */
package com.velteza.alvevik.ui.activities.importdrive

interface TokenStore {
    fun get(): String?
    fun set(token: String?)
}
