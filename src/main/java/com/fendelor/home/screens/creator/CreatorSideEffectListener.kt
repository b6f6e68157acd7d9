/*
 * Collects the view model's side-effect flow into a CreatorSideEffectCollector. The call suspends
 * until the flow completes or the calling coroutine is cancelled.
 */
package com.fendelor.home.screens.creator

import android.content.Context
import androidx.navigation.NavHostController
import com.fendelor.home.viewmodel.creator.CreatorLeaderBoardViewModel

private class CreatorSideEffectListener(
    private val viewModel: CreatorLeaderBoardViewModel,
    private val context: Context,
    private val navController: NavHostController
) {
    suspend operator fun invoke() {
        viewModel.sideEffectFlow.collect(
            CreatorSideEffectCollector(context, navController)
        )
    }
}
