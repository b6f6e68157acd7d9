package com.fendelor.audiocall.viewmodel.creator

/**
 * The controls of a confirmation dialog that ConfirmationViewModel.StepNavigationClick reacts to:
 * the positive button, the negative button and any other dismissal.
 */
enum class ConfirmationFlowStep {
    STEP_POSITIVE_CLICK,
    STEP_NEGATIVE_CLICK,
    STEP_OTHER_CLICK
}
