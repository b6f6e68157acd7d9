/*
 * Collects the view model's timer events with collectLatest, so a newer event cancels any
 * QrTimerEventCollector call still running for an older one.
 */
package com.fendelor.audiocall.viewmodel.user

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class QrTimerObserverCoroutine(
    private val viewModel: UserCallViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.timerRunner.timerEvents.collectLatest(QrTimerEventCollector(viewModel))
    }
}
