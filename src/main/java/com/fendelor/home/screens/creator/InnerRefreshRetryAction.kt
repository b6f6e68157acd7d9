/*
 * Retry callback that calls innerRefresh(false), exactly as InnerRefreshAction does.
 */
package com.fendelor.home.screens.creator

import com.fendelor.home.viewmodel.creator.CreatorLeaderBoardViewModel

private class InnerRefreshRetryAction(private val viewModel: CreatorLeaderBoardViewModel) : () -> Unit {
    override fun invoke() { viewModel.innerRefresh(false) }
}
