package com.fendelor.commonui.viewmodel

import com.fendelor.data.sideEffect.AppSideEffect

/**
 * Clears all user data from the local database and triggers navigation away from the authenticated experience.
 *
 * It deletes all data from the local database and then posts an [AppSideEffect.GetOut] event.
 */
private suspend fun ConnectoViewModel.clearAllAndGetOut() {
    // Deletion finishes before GetOut is posted, so navigation never precedes the wipe.
    userExperimentUseCase.deleteDb()
    postSideEffect(AppSideEffect.GetOut)
}
