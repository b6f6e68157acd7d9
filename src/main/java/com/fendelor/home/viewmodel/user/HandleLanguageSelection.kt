/*
 * Decides from the stored visibility flag and last selected language whether to re-show the
 * language prompt or close it. A missing flag reads as do-not-show, so only an empty or show value
 * enters the first branch.
 */
package com.fendelor.home.viewmodel.user

import java.util.Locale

suspend fun UserHomeViewModel.handleLanguageSelection(languageCode: String) {
    // Key 24 holds the language-selection visibility flag, key 25 the last selected language
    val lang = dataStoreManager.getData(24, "DO_NOT_SHOW_LANGUAGE_SELECTION")
    if (lang.isEmpty() || lang == "SHOW_LANGUAGE_SELECTION") {
        val lastSelectedLang =
            dataStoreManager.getData(25, "")
        if (lastSelectedLang.isNotEmpty()) {
            // Matching is a case-insensitive substring check, so "hindi-in" with a stored
            // "English" reaches the update, while a stored "Hindi" does not.
            if (languageCode.lowercase(Locale.ROOT).contains(
                    "Hindi".lowercase(Locale.ROOT),
                    false
                )
            ) {
                if (!lastSelectedLang.lowercase(Locale.ROOT).contains(
                        languageCode.lowercase(Locale.ROOT),
                        false
                    )
                ) {
                    val lastSelected =
                        state.value.showLanguageSelection?.language ?: ""
                    // Marks the stored language as seen only when it differs from the one already
                    // held in state.
                    if (lastSelectedLang != lastSelected) {
                        languageCallbackFragmentSeen(lastSelectedLang)
                    }
                    updateState(HomeStateUpdater(2, lastSelectedLang, this))
                }
            }
        }
    } else {
        val lastSelectedLang =
            dataStoreManager.getData(25, "")
        if (lastSelectedLang.lowercase(Locale.ROOT).contains(
                languageCode.lowercase(Locale.ROOT),
                false
            )
        ) {
            // Reached when the prompt is off and the stored language contains the code.
            onCloseClick()
        }
    }
}
