package com.fendelor.commonui.viewmodel

import com.fendelor.data.data.SingleUseEvent

private suspend fun ConnectoViewModel.initJuspaySdk() {
    // Goes straight to sideEffectFlow as a SingleUseEvent, not through postSideEffect.
    sideEffectFlow.emit(SingleUseEvent(ConnectoInitAction.InitJuspay))
}
