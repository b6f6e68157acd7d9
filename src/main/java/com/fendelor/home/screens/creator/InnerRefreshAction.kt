/*
 * Triggers the view model's inner refresh with false, the same call that InnerRefreshRetryAction
 * makes.
 */
package com.fendelor.home.screens.creator

import com.fendelor.home.viewmodel.creator.CreatorLeaderBoardViewModel

private class InnerRefreshAction(private val viewModel: CreatorLeaderBoardViewModel) : () -> Unit {
    override fun invoke() { viewModel.innerRefresh(false) }
}
