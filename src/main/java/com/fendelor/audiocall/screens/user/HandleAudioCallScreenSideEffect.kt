/*
 * Subscribes to the call view model's side-effect stream and passes each effect to the audio-call
 * effect handler, suspending for as long as the collection runs.
 */
package com.fendelor.audiocall.screens.user

import android.content.Context
import androidx.navigation.NavHostController
import com.fendelor.audiocall.viewmodel.user.UserCallViewModel
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import kotlinx.coroutines.flow.collectLatest

suspend fun handleAudioCallScreenSideEffect(
    context: Context,
    navController: NavHostController,
    viewModel: UserCallViewModel,
    connectoViewModel: ConnectoViewModel
) {
    viewModel.sideEffectFlow.collectLatest {
        handleAudioCallSideEffect(it, context, navController, viewModel, connectoViewModel)
    }
}
