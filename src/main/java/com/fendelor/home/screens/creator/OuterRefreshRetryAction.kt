/*
 * Retry callback that makes the same single outerRefresh call as OuterRefreshAction.
 */
package com.fendelor.home.screens.creator

import com.fendelor.home.viewmodel.creator.CreatorLeaderBoardViewModel

private class OuterRefreshRetryAction(private val viewModel: CreatorLeaderBoardViewModel) : () -> Unit {
    override fun invoke() { viewModel.outerRefresh() }
}
