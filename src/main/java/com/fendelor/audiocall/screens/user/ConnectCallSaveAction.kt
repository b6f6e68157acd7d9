/*
 * Bundles what happens when a call connects: the constructor captures every event field, and the
 * suspending invoke keeps the screen on, saves those fields through the view model, then signals
 * the connection.
 */
package com.fendelor.audiocall.screens.user

import android.content.Context
import com.fendelor.audiocall.viewmodel.user.UserCallViewModel
import com.fendelor.commonui.composable.setKeepScreenOn

class ConnectCallSaveAction(
    private val context: Context,
    private val model: UserCallViewModel,
    private val callRate: String,
    private val walletBalance: String,
    private val creatorId: Long,
    private val filterType: String,
    private val creatorStatus: String,
    private val callId: Long,
    private val skuCode: String,
    private val pageSource: String
) {

    suspend operator fun invoke() {
        setKeepScreenOn(context, true)
        model.saveEventData(
            callRate =callRate,
            walletBalance = walletBalance,
            creatorId= creatorId,
            filterType = filterType,
            creatorStatus = creatorStatus,
            callId = callId,
            skuCode = skuCode,
            pageSource = pageSource
        )
        // Runs only after saveEventData returns, so the connection signal always follows the saved
        // event data.
        model.notifyCallConnected()
    }
}
