/*
 * Handles a language pick, with the branch fixed at construction choosing both the stored field
 * and the analytics fields that are sent. Branches 0 and 1 set the primary language and differ
 * only in the gender label; any other value stores the secondary language directly in state.
 */
package com.fendelor.onboarding.screen

import com.fendelor.onboarding.viewModel.LanguageSelectionViewModel

internal class LanguageSelectionHandler(private val viewModel: LanguageSelectionViewModel, private val branch: Int) : (Long, String) -> Unit {
    override fun invoke(languageId: Long, languageName: String) {
        when (branch) {
            0 -> {
                viewModel.onPrimaryLanguageSelect(languageId)
                viewModel.sendLanguageSelectionEvent(
                    actiontype = "select",
                    gender = "male",
                    screen = "primary",
                    languageSelected = languageName
                )
            }
            1 -> {
                viewModel.onPrimaryLanguageSelect(languageId)
                viewModel.sendLanguageSelectionEvent(
                    actiontype = "select",
                    gender = "female",
                    screen = "primary",
                    languageSelected = languageName
                )
            }
            else -> {
                viewModel.updateState { copy(secondarySelectedLanguage = languageId) }
                // Here the name is sent as secondarySelectedLanguage rather than languageSelected,
                // with screen "secondary".
                viewModel.sendLanguageSelectionEvent(
                    actiontype = "select",
                    gender = "female",
                    screen = "secondary",
                    secondarySelectedLanguage = languageName
                )
            }
        }
    }
}
