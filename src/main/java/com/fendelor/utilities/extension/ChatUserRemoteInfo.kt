/*
 * Remote chat participant's id, name and avatar, each of which may be null.
 */
package com.fendelor.utilities.extension

data class ChatUserRemoteInfo(
    val receiverUserId: Long?,
    val receiverUserName: String?,
    val receiverUserAvatar: String?
)
