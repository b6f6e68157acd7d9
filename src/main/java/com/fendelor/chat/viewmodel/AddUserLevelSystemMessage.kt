/*
 * Builds a recharge socket message for the current chat and saves it locally as an admin message.
 * It does this only when the value read from the data store with key 1 and default 1 equals 1.
 */
package com.fendelor.chat.viewmodel

import com.fendelor.domain.database.entities.chat.toAdminMessage
import com.fendelor.utilities.manager.DataStoreManagerKeys

suspend fun ChatViewModel.addUserLevelSystemMessage() {
    val currentLevel = dataStoreManager.getData(1, 1)
    val userId = dataStoreManager.getData(DataStoreManagerKeys.USER_ID, -1L)

    if (currentLevel != 1) return
    // The id is the nanosecond clock followed by the user id digits; for example, clock 9876 and
    // user 42 give "987642".
    val messageId = "${System.nanoTime()}${userId}"
    val socketMessage =
        socketMessageCreator.getSocketRechargeMessage(userId, messageId, state.value.chatId)
    val dbEntity = socketMessage.toAdminMessage(
        userId,
        state.value.receiverUserData.userId ?: 0L,
        socketManager.socketDeserialiser.encodeToJsonElement(socketMessage.body,socketMessage.action),
    )
    insertMessageToDb(dbEntity)
}
