/*
 * Produces an updater that moves the go-online step forward by one (mode 0) or back by one (any
 * other mode), keeping the result within 0 to 2.
 */
package com.fendelor.audiocall.viewmodel.creator

import com.fendelor.data.state.CreatorGoOnlineStepsState

class CreatorGoOnlineStepNavigator(
    private val viewModel: CreatorGoOnlineStepsViewModel,
    private val mode: Int
) : (Any?) -> Any? {
    override fun invoke(old: Any?): Any? {
        when (mode) {
            0 -> {
                return (old as CreatorGoOnlineStepsState).copy(
                    currentStep = with(viewModel) {
                        // The step is read from viewModel.uiState, not from old; for example, step
                        // 2 plus one gives 3, which is clamped back to 2.
                        uiState.value.currentStep + 1
                    }.let {
                        if (it > 2) 2 else it
                    }
                )
            }

            else -> {
                return (old as CreatorGoOnlineStepsState).copy(
                    currentStep = with(viewModel) {
                        uiState.value.currentStep - 1
                    }.let {
                        // Going back from step 0 gives -1, which is clamped to 0.
                        if (it < 0) 0 else it
                    }
                )

            }
        }

    }
}
