/*
 * Sends a non-empty FCM token with the value stored under key 33, but only when key 2 holds a
 * non-empty value.
 */
package com.fendelor.commonui.viewmodel

suspend fun ConnectoViewModel.sendFCMTokenToBackend(fcmToken: String) {
    val accessToken = dataStoreManager.getData(2, "")
    val oldFcmToken = dataStoreManager.getData(33, "")
    if (fcmToken.isEmpty() || accessToken.isEmpty()) {
        return
    }
    genericUseCase.sendFCMToken(fcmToken, oldFcmToken)
        .onSuccess {
            dataStoreManager.setData(21, true)
            // Key 21 is set on every success; key 33 becomes "SENT" only if it held a value.
            if (oldFcmToken.isNotEmpty())
                dataStoreManager.setData(33, "SENT")
        }
}
