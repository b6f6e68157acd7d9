/*
 * Looks up the notified user at a given index in the list, which may hold null entries. An index
 * outside the list throws from the list lookup.
 */
package com.fendelor.audiocall.screens.creator

import com.fendelor.data.local.call.NotifyUserDataLocal

class NotificationUserItemAccessor(private val items : List<NotifyUserDataLocal?>) : (Int) -> NotifyUserDataLocal?{
    override fun invoke(index: Int): NotifyUserDataLocal? {
        return items[index]
    }
}
