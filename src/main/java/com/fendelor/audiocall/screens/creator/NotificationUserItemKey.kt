/*
 * Implements an item-to-key function for the notified-user list. It ignores its argument and
 * returns null for every item.
 */
package com.fendelor.audiocall.screens.creator

class NotificationUserItemKey() : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? {
        return null
    }
}
