/*
 * Refresh callback that delegates to viewModel.outerRefresh with no arguments.
 */
package com.fendelor.home.screens.creator

import com.fendelor.home.viewmodel.creator.CreatorLeaderBoardViewModel

private class OuterRefreshAction(private val viewModel: CreatorLeaderBoardViewModel) : () -> Unit {
    override fun invoke() { viewModel.outerRefresh() }
}
