/*
 * Stores a room id and a timestamp under two data store keys.
 */
package com.fendelor.chat.viewmodel

suspend fun ChatViewModel.saveInDataStore(roomId: String, timestamp: Long) {
    dataStoreManager.setData(29, roomId)
    dataStoreManager.setData(30, timestamp)
}
