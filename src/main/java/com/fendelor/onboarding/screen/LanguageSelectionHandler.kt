package com.fendelor.onboarding.screen

import androidx.compose.foundation.text.c_2
import com.fendelor.onboarding.viewModel.LanguageSelectionViewModel

/**
 * Branches 0 and 1 both set the primary language and differ only in the reported category; any
 * other branch records a secondary language through a state update.
 */
internal class LanguageSelectionHandler(private val viewModel: LanguageSelectionViewModel, private val branch: Int) : (Long, String) -> Unit {
    override fun invoke(languageId: Long, languageName: String) {
        when (branch) {
            0 -> {
                viewModel.selectPrimaryLanguage(languageId)
                viewModel.sendLanguageSelectionEvent(
                    action = "select",
                    categoryAttribute = "male",
                    primaryOrSecondary = "primary",
                    primaryLanguage = languageName
                )
            }
            1 -> {
                viewModel.selectPrimaryLanguage(languageId)
                viewModel.sendLanguageSelectionEvent(
                    action = "select",
                    categoryAttribute = "female",
                    primaryOrSecondary = "primary",
                    primaryLanguage = languageName
                )
            }
            else -> {
                // This branch never calls selectPrimaryLanguage, and always reports the "female"
                // category.
                viewModel.updateState(c_2(languageId, 13))
                viewModel.sendLanguageSelectionEvent(
                    action = "select",
                    categoryAttribute = "female",
                    primaryOrSecondary = "secondary",
                    secondaryLanguage = languageName
                )
            }
        }
    }
}
