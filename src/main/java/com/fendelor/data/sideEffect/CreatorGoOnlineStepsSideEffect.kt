package com.fendelor.data.sideEffect

/**
 * Side effects / one-time events that the ViewModel sends to the UI layer.
 */
sealed interface CreatorGoOnlineStepsSideEffect {

    data class ShowToast(val message: String) : CreatorGoOnlineStepsSideEffect

    /**
     * Data objects carry no payload, so each emission is the same singleton instance.
     */
    data object NavigateToOnlineWaiting : CreatorGoOnlineStepsSideEffect

    data object GoBack : CreatorGoOnlineStepsSideEffect

    data object GoOnline : CreatorGoOnlineStepsSideEffect
}
