/*
 * Runs the home startup requests only while the filter list is still empty, so an already
 * populated screen skips them; the scroll-offer fetch is launched on every call regardless.
 */
package com.fendelor.home.viewmodel.user

class FetchEssentialsSequentially(private val viewModel: UserHomeViewModel) {
    suspend operator fun invoke() {
        if (viewModel.state.value.filterList.isEmpty()) {
            viewModel.launchCall { GetHomeMetaData(viewModel).invoke() }
            viewModel.refreshUserBalance()
            viewModel.getProfile()
            viewModel.fetchOnlineHosts()
            if (!viewModel.state.value.isFreeCashDialogVisible) {
                viewModel.showOnlineOnAppOpen(false)
            }
        }
        viewModel.launchCallIO { FetchShowOfferOnScroll(viewModel).invoke() }
    }
}
