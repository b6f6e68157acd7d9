/*
 * Stores chatId and callId in the chat manager's current chat data and replaces its receiver user
 * data with info built from the remote user's id, name and avatar, all in a single updateState
 * call; other current chat data fields are kept as they were.
 */
package com.fendelor.chat.viewmodel

import com.fendelor.data.remote.chat.ChatUserRemote
import com.fendelor.utilities.extension.ChatUserRemoteInfo

suspend fun ChatViewModel.updateChatManagerWithUser(chatId: String, callId: Long, remoteUser: ChatUserRemote) {
                                                chatManager.updateState {
                                                    copy(
                                                        currentChatData = currentChatData.copy(
                                                            chatId = chatId,
                                                            callId = callId
                                                        ),
                                                        receiverUserData = ChatUserRemoteInfo(remoteUser.userId, remoteUser.name, remoteUser.avatar)
                                                    )
                                                }
}
