/*
 * Reducer that overwrites the audio screen State's timing and text fields with the values captured
 * at construction.
 */
package com.fendelor.onboarding.viewModel

import com.fendelor.onboarding.viewModel.AudioVerificationViewModel.State

class StateCopyUpdate(
        private val timestamp: Long,
        private val duration: Long?,
        private val title: String?,
        private val subtitle: String?,
        private val buttonText: String?,
        private val hint: String?,
        private val errorText: String?,
        private val footerText: String?

) : (State) -> State {

    /**
     * Fields are renamed on the way: timestamp becomes timeElapsed, buttonText primaryCta, hint
     * helperText and footerText remainingTimeText; a null argument clears the field instead of
     * keeping its old value.
     */
    override fun invoke(current: State): State =
            current.copy(
                    duration = duration,
                    timeElapsed = timestamp,
                    title = title,
                    subtitle = subtitle,
                    primaryCta = buttonText,
                    helperText = hint,
                    errorText = errorText,
                    remainingTimeText = footerText
            )
}
