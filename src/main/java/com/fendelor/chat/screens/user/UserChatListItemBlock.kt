/*
 * Supplies the lazy-list item bodies for the chat list's header area: a clickable banner, the
 * state-driven top banner followed by a 12 spacer, and a full-size offline placeholder. Each
 * function returns a composable lambda instead of drawing directly, so the caller passes it as an
 * item's content, and the banner, state or paging items it captures are fixed when the lambda is
 * built. Both banners keep a 5.42 width-to-height ratio and crop the image to fill it. The retry
 * in the placeholder hands the same paging items it captured back to the caller.
 */
package com.fendelor.chat.screens.user

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems

import com.fendelor.chat.viewmodel.user.UserChatListViewModel
import com.fendelor.commonui.composable.HeightSpacer
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.composable.NoInternetState
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.data.local.home.HostDataLocal
import com.fendelor.data.remote.home.BannerRedirection

/**
 * Clickable banner image item.
 */
internal fun BannerItemBlock(
    banner: BannerRedirection,
    onBannerClick: (BannerRedirection) -> Unit,
): @Composable LazyItemScope.() -> Unit = {
    ImageComposable(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(5.42f)
            .clickableRipple(onClick = { onBannerClick(banner) })
            .clip(ConnectoShapes.ShapeMedium),
        uri = banner.imageUrl,
        contentScale = ContentScale.Crop,
    )
}

/**
 * Banner item at the top of the user chat list, followed by a spacer.
 */
internal fun UserChatListItemBlock(
    state: UserChatListViewModel.UserChatListState,
    onClick: (UserChatListViewModel.UserAction) -> Unit
): @Composable LazyItemScope.() -> Unit = {
    ImageComposable(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(5.42f)
            .clip(ConnectoShapes.ShapeMedium)
            .clickableRipple(onClick = {
                state.bannerUrl?.let {
                    // A tap is ignored while bannerUrl is null, so a state without a banner never
                    // sends BannerClick. The screen also adds this item only when the banner's
                    // image URL is non-empty.
                    onClick(UserChatListViewModel.UserAction.BannerClick(it))
                }
            }),
        uri = state.bannerUrl?.imageUrl,
        contentScale = ContentScale.Crop,
    )
    HeightSpacer(12f)
}

/**
 * No internet placeholder filling the list, with a retry action.
 */
internal fun NoInternetItemBlock(
    chats: LazyPagingItems<HostDataLocal>,
    onRetry: (LazyPagingItems<HostDataLocal>) -> Unit,
): @Composable LazyItemScope.() -> Unit = {
    NoInternetState(
        Modifier
            .fillParentMaxSize()
            .padding(horizontal = 40.dp),
        { onRetry(chats) },
    )
}
