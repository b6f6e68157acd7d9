/*
 * Connects the call-history view model's side-effect flow to the screen's handler. invoke creates
 * one HandleUserCallHistorySideEffectAction and passes it every emitted effect in order,
 * suspending as long as collection lasts.
 */
package com.fendelor.home.composable.history

import android.content.Context
import androidx.navigation.NavHostController
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.home.viewmodel.profile.user.UserCallHistoryViewModel
import kotlinx.coroutines.flow.collectLatest

internal class UserCallHistorySideEffectCollector(
    private val viewModel: UserCallHistoryViewModel,
    private val navController: NavHostController,
    private val context: Context,
    private val connectoViewModel: ConnectoViewModel,
) {
    suspend operator fun invoke() {
        val handleSideEffect = HandleUserCallHistorySideEffectAction(navController, context, connectoViewModel)
        // collectLatest would cancel an unfinished handler when a newer effect arrives, but the
        // handler never suspends, so each effect is handled completely before the next one.
        viewModel.sideEffectFlow.collectLatest { sideEffect ->
            handleSideEffect(sideEffect)
        }
    }
}

/** Runs the screen's side effects until the calling coroutine is cancelled. */
internal suspend fun UserCallHistoryViewModel.handleSideEffects(
    navController: NavHostController,
    context: Context,
    connectoViewModel: ConnectoViewModel,
) = UserCallHistorySideEffectCollector(this, navController, context, connectoViewModel)()
