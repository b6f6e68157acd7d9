/*
 * No-argument callback that triggers the view model's language update when invoked.
 */
package com.fendelor.home.screens.user

import com.fendelor.home.viewmodel.user.UserHomeViewModel

internal class UpdateLanguageAction(private val viewModel: UserHomeViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.updateLanguage()
    }
}
