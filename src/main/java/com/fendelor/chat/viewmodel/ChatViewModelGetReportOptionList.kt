/*
 * Fetches the "CHAT" report options, forcing a refresh when asked, and merges report options and
 * rating tags into reportRatingOptions; a null response or a failure leaves the state unchanged.
 */
package com.fendelor.chat.viewmodel

import com.fendelor.utilities.Log

suspend fun ChatViewModel.getReportOptionList(refresh: Boolean) {
    genericUseCase.getReportOptions(refresh, "CHAT")
        .onSuccess { resp ->
            resp?.let {
                Log.d("ChatViewModel", "getReportOptionList: $it")
                updateState { copy(reportRatingOptions = reportRatingOptions.copy(reportOptions = resp.reportOptions, ratingOptions = resp.ratingTags)) }
            }
        }
        .onFailure {
            it.printStackTrace()
        }
}
