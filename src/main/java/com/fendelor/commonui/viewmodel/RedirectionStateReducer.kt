/*
 * Reduces a ConnectoState to record where the app should redirect. It rebuilds chat redirection
 * data for screen type 14, and in mode 0 it also ends loading and sets the default screen.
 */
package com.fendelor.commonui.viewmodel

import com.fendelor.data.state.ConnectoState
import com.fendelor.utilities.common.notification.ChatRedirection
import com.fendelor.utilities.common.notification.SpecificRedirectionData

// mode 0 also switches the screen type; any other mode only replaces the redirection data.
class RedirectionStateReducer(
    private val redirectionType: Int,
    private val redirectionData: SpecificRedirectionData?,
    private val isFromNotification: Boolean,
    private val chatTargetName: String,
    private val chatTargetId: Long,
    private val mode: Int
) : (ConnectoState) -> ConnectoState {
    override fun invoke(state: ConnectoState): ConnectoState {
        // For any type other than 14, this value is stored as it is, even when it is null.
        var data = redirectionData
        // Screen type 14 carries chat redirection details
        if (redirectionType == 14) {
            // An existing ChatRedirection keeps its own flag: if it holds true and the constructor
            // flag is false, the result is true.
            val fromNotification = if (data is ChatRedirection) data.isFromNotification else isFromNotification
            data = ChatRedirection(chatId = chatTargetName, callId = chatTargetId, isFromNotification = fromNotification)
        }
        return if (mode == 0) {
            state.copy(
                isLoading = false,
                defaultScreen = redirectionType,
                notificationData = data
            )
        } else {
            state.copy(notificationData = data)
        }
    }
}
