/*
 * Links the creator call view model's side-effect flow to a CreatorCallSideEffectCollector, and
 * builds a new collector each time collect runs.
 */
package com.fendelor.audiocall.screens.creator

import android.content.Context
import androidx.navigation.NavHostController
import com.fendelor.audiocall.viewmodel.creator.CreatorCallViewModel
import kotlinx.coroutines.flow.collectLatest

class HandleAudioCallingSideEffectJob(
    private val viewModel: CreatorCallViewModel,
    private val context: Context,
    private val navController: NavHostController
) {
    /**
     * Suspends until the flow ends or the caller is cancelled. With collectLatest, a newer event
     * cancels the handling of an older one that has not finished.
     */
    suspend fun collect(){
        viewModel.sideEffectFlow.collectLatest(
            CreatorCallSideEffectCollector(context,navController)::emit
        )
    }
}
