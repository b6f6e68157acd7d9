/*
 * View model whose state carries only a source string, empty at start, and whose side effects use
 * the PayoutSideEffect type; it handles no actions of its own.
 */
package com.fendelor.payout.viewmodel

import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.data.sideEffect.PayoutSideEffect
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class KycDetailsViewModel @Inject constructor() : BaseViewModel<KycDetailsViewModel.KycDetailsState, PayoutSideEffect>() {

    data class KycDetailsState(
        val source: String = ""
    )

    override fun createInitialState(): KycDetailsState {
        return KycDetailsState()
    }



}
