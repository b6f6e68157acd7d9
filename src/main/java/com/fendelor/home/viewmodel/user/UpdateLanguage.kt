/*
 * Sends the last stored language choice to the backend and, on success, reloads the home screen. A
 * failure only shows a toast with the error message or a fallback text. On success it reapplies
 * the current filters, shows a loading dialog and pauses 50 ms. It then starts the metadata,
 * balance and profile refreshes, closes the dialog and reports the chosen language back.
 */
package com.fendelor.home.viewmodel.user

import com.fendelor.data.sideEffect.UserHomeSideEffect
import com.fendelor.utilities.Log
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay

class UpdateLanguage(private val viewModel: UserHomeViewModel) {
    suspend operator fun invoke() {
        val lastSelectedLanguage =
            viewModel.dataStoreManager.getData(25, "")
        viewModel.genericUseCase.updateLanguage(language = lastSelectedLanguage)
        .onFailure {
            viewModel.postSideEffect(
                UserHomeSideEffect.ShowToastSideEffect(
                    it.message ?: "something went wrong, please try again!!"
                )
            )
        }.onSuccess {
            viewModel.applyFilterList(viewModel.state.value.filterList)
            viewModel.updateState {
                copy(screenType = UserHomeScreenTypes.LOADING_DIALOG)
            }
            delay(TimeUnit.MILLISECONDS.toMillis(50))
            viewModel.launchCall(HomeMetaDataTask(viewModel))
            viewModel.refreshUserBalance()
            viewModel.getProfile()
            Log.d("UserHomeViewModel", "abc: 1")
            viewModel.postSideEffect(UserHomeSideEffect.RefreshUserHome)

            viewModel.onCloseClick()

            viewModel.languageCallbackFragmentAction(
                action = "yes",
                languageCode = lastSelectedLanguage
            )
        }
    }
}
