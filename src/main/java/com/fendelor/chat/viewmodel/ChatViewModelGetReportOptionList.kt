package com.fendelor.chat.viewmodel

import com.fendelor.audiocall.viewmodel.creator.ReportOptionsStateReducer
import com.fendelor.utilities.Log

suspend fun ChatViewModel.getReportOptionList(refresh: Boolean) {
    genericUseCase.getReportOptions(refresh, "CHAT")
        .onSuccess { resp ->
            resp?.let {
                Log.d("ChatViewModel", "getReportOptionList: $it")
                updateState(ReportOptionsStateReducer(it, 2))
            }
        }
        .onFailure {
            it.printStackTrace()
        }
}
