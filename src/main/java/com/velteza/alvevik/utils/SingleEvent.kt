/*
 * Wraps a value so that getContentIfNotHandled returns it once and then null, while peekContent
 * always returns it.
 */
package com.velteza.alvevik.utils

open class SingleEvent<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) {
            return null
        } else {
            hasBeenHandled = true
            return content
        }
    }

    fun peekContent(): T = content
}
