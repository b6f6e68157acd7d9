/*
 * Runs logout and account-deletion requests through GenericUseCase and turns each outcome into
 * tracking calls, clearing of stored data, or side effects for the screen.
 */
package com.fendelor.home.viewmodel

import com.fendelor.analytics.events.profile.ProfileEventBridge
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.data.sideEffect.profile.LogoutOrDeleteConfirmationSideEffect
import com.fendelor.domain.useCase.GenericUseCase
import com.fendelor.utilities.manager.DataStoreManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class LogoutOrDeleteConfirmationViewModel @Inject constructor(
    private val genericUseCase: GenericUseCase,
    private val dataStoreManager: DataStoreManager,
    private val profileEventBridge: ProfileEventBridge,
) : BaseViewModel<Unit, LogoutOrDeleteConfirmationSideEffect>(),
    ProfileEventBridge by profileEventBridge {

    override fun createInitialState() {}

    fun onLogoutClick() {
        launchCall {
            val result = genericUseCase.logout()
            result.onSuccess {
                trackLogoutSuccess()
                // A successful logout posts no side effect; stored data is cleared after the
                // success tracking call.
                dataStoreManager.clearData()
            }
            result.onFailure {
                trackLogoutFailure()
                // On failure the screen is sent back instead of being shown an error.
                postSideEffect(LogoutOrDeleteConfirmationSideEffect.BackPress)
            }
        }
    }

    fun onDeleteClick() {
        launchCall {
            val result = genericUseCase.deleteAccount()
            result.onSuccess { email ->
                email?.let {
                    // The stored value is cast to Number before toLong, so a stored Int and a
                    // stored Long both work, while a non-numeric value throws ClassCastException.
                    val countryId = (dataStoreManager.getData(0, 0L) as Number).toLong()
                    postSideEffect(LogoutOrDeleteConfirmationSideEffect.NavigateToMail(countryId, email))
                }
            }
            result.onFailure { error ->
                trackLogoutFailure()
                // The error message may be null, and it is passed to ShowToast unchanged.
                postSideEffect(LogoutOrDeleteConfirmationSideEffect.ShowToast(error.message))
            }
        }
    }
}
