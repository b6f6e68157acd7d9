/*
 * A zero-argument callback bound to one notified user. Invoking it passes that user's userId to
 * onUserSelected, so each row can keep its own ready-made handler.
 */
package com.fendelor.audiocall.screens.creator

import com.fendelor.data.local.call.NotifyUserDataLocal

class NotificationUserSelectAction( val onUserSelected: (Long?) -> Unit,
                                    val userData: NotifyUserDataLocal) : Function0<Unit> {
    override fun invoke(){
        onUserSelected(
            userData.userId
        )
    }
}
