/*
 * Implements an index-to-content-type function of type (Int) -> Any? for the notified-user list.
 */
package com.fendelor.audiocall.screens.creator

class NotificationUserItemContentType() : Function1<Int, Any?> {
    override fun invoke(it: Int): Any? {
        throw NullPointerException()
    }
}
