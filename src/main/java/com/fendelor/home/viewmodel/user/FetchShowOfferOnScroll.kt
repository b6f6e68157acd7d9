/*
 * Fetches the scroll-offer SKU list and stores its first pack as showScrollOffer, or null when the
 * response, its pack list or its first pack is missing; a failed request leaves the state
 * untouched.
 */
package com.fendelor.home.viewmodel.user

class FetchShowOfferOnScroll ( private val viewModel: UserHomeViewModel
) {
    suspend operator fun invoke() {

        viewModel.paymentRepository.getSkuList(
                productId = "SCROLL_OFFER",
                amount = 0L,
                placement = "SCROLL_OFFER"
            ).onSuccess { response ->
                val skuList = response?.skuPacks
                // An empty pack list yields null here and so clears the offer.
                val packInfo = skuList?.firstOrNull()

                if (response == null || skuList == null || packInfo == null) {
                    viewModel.updateState {
                        copy(currentState = currentState.copy(showScrollOffer = null))
                    }
                }
                else {
                    viewModel.updateState {
                        copy(currentState = currentState.copy(showScrollOffer = packInfo))
                    }
                }
            }
    }
}
