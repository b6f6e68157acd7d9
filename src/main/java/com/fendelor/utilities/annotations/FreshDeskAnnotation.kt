/*
 * Holds a single Int constant, 0, for the no-unread-count case.
 */
package com.fendelor.utilities.annotations

@Retention(AnnotationRetention.RUNTIME)
annotation class FreshDeskAnnotation() {
    companion object{
        const val NO_UNREAD_COUNT = 0
    }
}
