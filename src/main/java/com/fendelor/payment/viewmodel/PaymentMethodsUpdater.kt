/*
 * Turns a payment-methods list and a case selector into a state-update function that returns a
 * copied UserPaymentMethodsState with the list written into the nested newPaymentState, rather
 * than modifying the state it is given.
 */
package com.fendelor.payment.viewmodel

class PaymentMethodsUpdater(
    val paymentMethods: List<PaymentMethodDetails>,
    val caseIndex: Int
) : Function1<UserPaymentMethodsViewModel.UserPaymentMethodsState, UserPaymentMethodsViewModel.UserPaymentMethodsState> {
    override fun invoke(currentState: UserPaymentMethodsViewModel.UserPaymentMethodsState): UserPaymentMethodsViewModel.UserPaymentMethodsState {
        return when (caseIndex) {
            // Case 0 replaces only the filtered card groups and leaves every selection field as it
            // was.
            0 -> currentState.copy(
                newPaymentState = currentState.newPaymentState.copy(
                    cardGroupsFiltered = paymentMethods
                )
            )

            else -> {
                // Any other selector replaces the full card groups and resets selection. A
                // non-empty list gives selectedExpiryYear 0 and accountType 0, and an empty list
                // gives -1 and 1. selectedBillingAccount is reset to -1 either way.
                currentState.copy(
                    newPaymentState = currentState.newPaymentState.copy(
                        cardGroups = paymentMethods,
                        selectedExpiryYear = if (paymentMethods.isNotEmpty()) 0 else -1,
                        selectedBillingAccount = -1,
                        accountType = if (paymentMethods.isEmpty()) 1 else 0
                    )
                )
            }
        }
    }
}
