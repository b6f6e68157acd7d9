/*
 * Renders the banner section for a lazy list item, reading the banner list from one of two state
 * types and sending banner taps to the view model's onBannerClicked.
 */
package com.fendelor.home.screens.creator

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.state.call.CreatorHomeState
import com.fendelor.home.viewmodel.creator.CreatorHomeChatScreenViewModel

internal class BannerItemContentLambda(
  val viewModel: ConnectoViewModel,
  val state: MutableState<*>,
  val kind: Int,
) {
  @Composable
  operator fun invoke(scope: LazyItemScope) {
    // Kind 0 casts state.value to CreatorHomeChatScreenViewModel.State and any other kind casts it
    // to CreatorHomeState, so a kind that does not match the held state throws ClassCastException.
    when (kind) {
      0 -> BannersSection(
          bannerList = (state.value as CreatorHomeChatScreenViewModel.State).bannerList,
          onBannerClick = { viewModel.onBannerClicked(it) })
      else -> BannersSection(
          bannerList = (state.value as CreatorHomeState).bannerList,
          onBannerClick = { viewModel.onBannerClicked(it) })
    }
  }
}
