/*
 * Ignores the state argument and copies the view model's current state instead. Kind 0 records a
 * valid PAN with no error and submitButtonState 0; any other kind stores the PAN with "Invalid PAN
 * number" and submitButtonState 1.
 */
package com.fendelor.payout.viewmodel

class PanValidationReducer(private val viewModel: KycVerificationViewModel, private val panNumber: String, private val kind: Int) : (Any) -> Any {
    override fun invoke(state: Any): Any {
        return when (kind) {
            0 -> viewModel.state.value.copy(
                panNumber = panNumber,
                panError = "",
                submitButtonState = 0,
            )
            else -> viewModel.state.value.copy(
                panNumber = panNumber,
                panError = "Invalid PAN number",
                submitButtonState = 1,
            )
        }
    }
}
