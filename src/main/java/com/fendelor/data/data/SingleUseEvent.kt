package com.fendelor.data.data

/**
 * Wraps a value that must be acted on once: the first [getContentIfNotHandled] returns it, later
 * calls return null; [peekContent] always returns it.
 */
class SingleUseEvent<out T>(private val content: T) {
    var hasBeenHandled: Boolean = false
        private set

    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }

    fun peekContent(): T = content
}
