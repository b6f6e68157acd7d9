package com.fendelor.payment.utils

/**
 * Sorts and filters UPI apps from source and jusPay sources,
 * takes top 3 and updates paymentState.
 */
internal class SortAndFilterUpiApps(
    private val useCase: WelcomePackUseCase
) {
    suspend operator fun invoke() {
        val currentState = useCase.paymentState.value
        // If either list is empty, upiApps is left as it was.
        if (currentState.sourceUpiAppsList.isEmpty() || currentState.jusPayUPIAppsList.isEmpty()) {
            return
        }

        // At most three apps are kept, or fewer if the policy returns fewer.
        val suggestedUpiApps = useCase.upiPolicy.filterAndSort(currentState.sourceUpiAppsList, currentState.jusPayUPIAppsList)
            .take(3)

        useCase.updateState {
            copy(availableUpiApps = suggestedUpiApps)
        }
    }
}
