package com.fendelor.commonui.viewmodel

import com.fendelor.data.data.SingleUseEvent

internal suspend fun ConnectoViewModel.initJuspaySdk() {
    // Goes straight to eventFlow as a SingleUseEvent, not through postSideEffect.
    eventFlow.emit(SingleUseEvent(ConnectoInitAction.InitJuspay))
}
