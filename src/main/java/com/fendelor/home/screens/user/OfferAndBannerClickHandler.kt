/*
 * Click and dismiss callbacks for the user home screen, each reading the latest UserHomeState when
 * invoked and forwarding to UserHomeViewModel. Branches 0 and 1 report the scroll-up offer bottom
 * sheet as seen or acted on, and branch 2 handles a banner tap. Any other branch reports a
 * language-selection dismissal and then calls onCloseClick. Because state.value is read inside
 * invoke rather than at construction, a handler kept across recompositions still sees the current
 * offer, banner or language.
 */
package com.fendelor.home.screens.user

import androidx.compose.runtime.MutableState
import com.fendelor.data.sideEffect.UserHomeSideEffect
import com.fendelor.data.state.UserHomeState
import com.fendelor.home.viewmodel.user.UserHomeStateUpdater
import com.fendelor.home.viewmodel.user.UserHomeViewModel
import com.fendelor.utilities.Log

class OfferAndBannerClickHandler(
    private val viewModel: UserHomeViewModel,
    private val state: MutableState<UserHomeState>,
    private val branch: Int,
) : () -> Unit {
    override fun invoke() {
        when (branch) {
            // Missing SKU fields become empty strings. gst prefers discountedPrice, then price,
            // and talktime prefers discountedTalkTime, then talkTime. For a SKU with price "99"
            // and no discounted price, price, gst and amount all receive "99".
            0 -> {
                    viewModel.rechargeScrollupOfferBottomSheetSeen(
                        skuCode = state.value.showOfferOnScroll.skuData?.skuCode ?: "",
                        price = state.value.showOfferOnScroll.skuData?.price ?: "",
                        gst = state.value.showOfferOnScroll.skuData?.discountedPrice
                            ?: state.value.showOfferOnScroll.skuData?.price ?: "",
                        amount = state.value.showOfferOnScroll.skuData?.price ?: "",
                        talktime = state.value.showOfferOnScroll.skuData?.discountedTalkTime
                            ?: state.value.showOfferOnScroll.skuData?.talkTime ?: ""
                    )
                }
            1 -> {
                    // The recharge summary side effect is posted only when a SKU code exists,
                    // tagged with from recharge_scrollup_offer_bs. The action below is reported in
                    // every case, with empty strings for a missing SKU.
                    state.value.showOfferOnScroll.skuData?.skuCode?.let {
                        viewModel.postSideEffect2(
                            UserHomeSideEffect.RechargeSummary(
                                skuCode = it,
                                from = "recharge_scrollup_offer_bs"
                            )
                        )
                    }
                    viewModel.rechargeScrollupOfferBottomSheetAction(
                        skuCode = state.value.showOfferOnScroll.skuData?.skuCode ?: "",
                        price = state.value.showOfferOnScroll.skuData?.price ?: "",
                        gst = state.value.showOfferOnScroll.skuData?.discountedPrice
                            ?: state.value.showOfferOnScroll.skuData?.price ?: "",
                        amount = state.value.showOfferOnScroll.skuData?.price ?: "",
                        talktime = state.value.showOfferOnScroll.skuData?.discountedTalkTime
                            ?: state.value.showOfferOnScroll.skuData?.talkTime ?: ""
                    )
                }
            2 -> {
                    // The banner is read once, so the log, the click report and the URL check all
                    // use the same state value.
                    val banner = state.value.banner
                    Log.debug(
                        "UserHomeViewModel",
                        "onBannerClicked: url: " + banner.redirectionurl
                    )
                    // The click is reported with the image URL before the redirection URL is
                    // examined, so taps on banners with unsupported links are still reported.
                    viewModel.bannerClick(banner.imageUrl ?: "")
                    val url: String = banner.redirectionurl ?: ""
                    // Only the random call deep link is handled here
                    if (url.contains("user/UserRandomCall")) {
                        // A match updates state through UserHomeStateUpdater(8). The match is a
                        // substring test, so any URL containing user/UserRandomCall qualifies, and
                        // a missing URL falls to the log branch.
                        viewModel.updateState(UserHomeStateUpdater(8))
                    } else {
                        Log.debug(
                            "UserHomeViewModel",
                            "onBannerClicked: unsupported deeplink"
                        )
                    }
                }
            else -> {
                  // Any branch value other than 0, 1 or 2 lands here. The dismissal is reported
                  // with the language from showLanguageSelection, or an empty string when that is
                  // null, and only then does onCloseClick run.
                  viewModel.languageCallbackFragmentAction(
                    status = "dismiss",
                    language = state.value.showLanguageSelection?.language ?: ""
                )
                viewModel.onCloseClick()
            }
        }
    }
}
