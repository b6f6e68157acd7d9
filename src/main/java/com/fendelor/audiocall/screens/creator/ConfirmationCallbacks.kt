package com.fendelor.audiocall.screens.creator

import com.fendelor.audiocall.viewmodel.creator.ConfirmationViewModel
import com.fendelor.data.local.call.RatingOptionLocal
import com.fendelor.data.local.call.ReportOptionsLocal

/**
 * The confirming button of the go-offline dialogs: [actionType] 1 ("Continue" in the first dialog)
 * opens the second confirmation; 0 (the final confirmation) and 2 ("Go Offline") end the session.
 */
class ConfirmationCallbacks(
    private val offlineConfirmation: ConfirmationViewModel,
    private val tagList: List<RatingOptionLocal>,
    private val reportOptions: List<ReportOptionsLocal>,
    private val actionType: Int,
) : () -> Unit {
    override fun invoke() {
        when (actionType) {
            1 -> offlineConfirmation.NavigateToSecondConfirmation(tagList, reportOptions)
            else -> offlineConfirmation.GoOffline(tagList, reportOptions)
        }
    }
}

/**
 * Closing a go-offline dialog without going offline: the action is tracked by [actionType]
 * (0 first dialog dismissed, 1 final confirmation cancelled, 2 second dialog dismissed,
 * 3 "Stay Online") and the dialog is closed.
 */
class ConfirmationDismissAction(
    private val offlineConfirmation: ConfirmationViewModel,
    private val actionType: Int,
) : () -> Unit {
    override fun invoke() {
        when (actionType) {
            0 -> offlineConfirmation.logCallAction("connected", "dismiss")
            1 -> offlineConfirmation.logCallAction("disConnected", "cancel")
            2 -> offlineConfirmation.logCallAction("connected", "dismiss")
            else -> offlineConfirmation.logCallAction("connected", "stay_online")
        }
        offlineConfirmation.onBackPress()
    }
}
