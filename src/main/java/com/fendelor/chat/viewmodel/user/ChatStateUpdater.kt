/*
 * Holds ready-made state transforms and drawing lambdas that callers hand to update or draw
 * functions instead of writing copy calls inline. Each state transform takes an immutable state
 * and returns a copy with one or two fields changed, leaving its input untouched, so any of them
 * fits wherever a (State) -> State is applied. The drawing lambdas take DrawScope as receiver, and
 * the offset lambdas take Density, so they can only run where Compose supplies those receivers.
 * The pill lambdas size their rounded rectangle to the whole draw area.
 */
package com.fendelor.chat.viewmodel.user

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.data.remote.chat.RequestChatResponse
import com.fendelor.data.state.ConnectoState
import com.fendelor.data.state.OnboardingUser

// Random chat state transformations
val RandomChatStopSearching: (RandomChatState) -> RandomChatState = { state -> state.copy(status = 2, isSearching = false) }
/**
 * Pairs status 1 with isSearching = true, while RandomChatStopSearching pairs status 2 with false;
 * the two fields stay in step only if callers use these lambdas rather than setting one field
 * alone.
 */
val RandomChatStartSearching: (RandomChatState) -> RandomChatState = { state -> state.copy(status = 1, isSearching = true) }
/**
 * Produces exactly the same state as RandomChatStartSearching, so a retry can't be told apart from
 * a first start by looking at the state.
 */
val RandomChatRetrySearching: (RandomChatState) -> RandomChatState = { state -> state.copy(status = 1, isSearching = true) }

// Chat connecting loading states
val ConnectingLoadingStopped: (UserChatConnectingViewModel.UserChatConnectingState) -> UserChatConnectingViewModel.UserChatConnectingState =
    { state -> state.copy(isLoading = false) }
/**
 * Only isLoading changes; ConnectingLoadingStopped and ConnectingLoadingFinished both set it back
 * to false, so either one ends a load started here.
 */
val ConnectingLoadingStarted: (UserChatConnectingViewModel.UserChatConnectingState) -> UserChatConnectingViewModel.UserChatConnectingState =
    { state -> state.copy(isLoading = true) }

// True when the chat request failed or returned no chat id
val IsChatRequestFailed: (Result<RequestChatResponse>) -> Boolean = { result -> result.getOrNull()?.chatId == null }

/**
 * Same effect as ConnectingLoadingStopped: a state with isLoading = true comes back with false and
 * every other field equal.
 */
val ConnectingLoadingFinished: (UserChatConnectingViewModel.UserChatConnectingState) -> UserChatConnectingViewModel.UserChatConnectingState =
    { state -> state.copy(isLoading = false) }

// Chat list state transformations
val ChatListErrorState: (UserChatListViewModel.UserChatListState) -> UserChatListViewModel.UserChatListState =
    { state -> state.copy(loading = 2) }
/**
 * Turns off only the banner spinner and leaves loading as it was, unlike ChatListErrorState, which
 * sets loading to 2 and leaves isBannerLoading alone.
 */
val StopBannerLoading: (UserChatListViewModel.UserChatListState) -> UserChatListViewModel.UserChatListState =
    { state -> state.copy(isBannerLoading = false) }
/**
 * Identical in effect to StopBannerLoading and StopBannerLoadingOnCancel; all three only set
 * isBannerLoading to false.
 */
val StopBannerLoadingOnFailure: (UserChatListViewModel.UserChatListState) -> UserChatListViewModel.UserChatListState =
    { state -> state.copy(isBannerLoading = false) }
val StopBannerLoadingOnCancel: (UserChatListViewModel.UserChatListState) -> UserChatListViewModel.UserChatListState =
    { state -> state.copy(isBannerLoading = false) }

// Slide animation offsets, measured from the top
val SlideInFromTop: (Int) -> Int = { height -> -height }
/**
 * Returns the same value as SlideInFromTop: a height of 300 gives -300, placing the content one
 * full height above its resting position, so it both enters and leaves through the top edge.
 */
val SlideOutToTop: (Int) -> Int = { height -> -height }

// Vertical offsets for Modifier.offset
val SmallVerticalOffset: Density.() -> IntOffset = { IntOffset(0, J0(20)) }
/**
 * Both offsets keep x at 0 and shift only vertically; this one passes 24 where SmallVerticalOffset
 * passes 20.
 */
val LargeVerticalOffset: Density.() -> IntOffset = { IntOffset(0, J0(24)) }

// Gradient backgrounds for Modifier.drawBehind
val DrawBackgroundGradient: DrawScope.() -> Unit = {
    DrawScope.G1(this, Brush.Companion.d(ComposeColor.backgroundGradient), 0L, 0L, 0.0f, null, null, 0, 126)
}
/**
 * Unlike its neighbours, this uses Brush.radialGradient with its default center, so the glow is
 * centered on the draw area; the remaining arguments match the other background lambdas.
 */
val DrawGlowBackground: DrawScope.() -> Unit = {
    DrawScope.G1(this, Brush.radialGradient(ComposeColor.glowGradient), 0L, 0L, 0.0f, null, null, 0, 126)
}
val DrawSurfaceGradient: DrawScope.() -> Unit = {
    DrawScope.G1(this, Brush.Companion.d(ComposeColor.surfaceGradient), 0L, 0L, 0.0f, null, null, 0, 126)
}
val DrawCardGradient: DrawScope.() -> Unit = {
    DrawScope.G1(this, Brush.Companion.d(ComposeColor.cardGradient), 0L, 0L, 0.0f, null, null, 0, 126)
}
val DrawHeaderGradient: DrawScope.() -> Unit = {
    DrawScope.G1(this, Brush.Companion.d(ComposeColor.headerGradient), 0L, 0L, 0.0f, null, null, 0, 126)
}

// Pill shaped backgrounds with a diagonal gradient
val DrawPrimaryPill: DrawScope.() -> Unit = {
    drawRoundRect(
        brush = Brush.linearGradient(
            ComposeColor.primaryPillGradient,
            start = Offset(0f, Float.POSITIVE_INFINITY),
            end = Offset(Float.POSITIVE_INFINITY, 0f)
        ),
        cornerRadius = CornerRadius(1000f, 1000f)
    )
}
/**
 * As in DrawPrimaryPill, Compose resolves infinite gradient coordinates to the draw size, so the
 * gradient runs from bottom-left to top-right at any size; a 1000 px corner radius exceeds half
 * the height of ordinary pill sizes, which rounds the ends fully.
 */
val DrawSecondaryPill: DrawScope.() -> Unit = {
    drawRoundRect(
        brush = Brush.linearGradient(
            ComposeColor.secondaryPillGradient,
            start = Offset(0f, Float.POSITIVE_INFINITY),
            end = Offset(Float.POSITIVE_INFINITY, 0f)
        ),
        cornerRadius = CornerRadius(1000f, 1000f)
    )
}

// Common state transformations
val ResetOnboardingUser: (ConnectoState) -> ConnectoState = { state -> state.copy(onboardingUser = OnboardingUser(0)) }
val ClearLoading: (ConnectoState) -> ConnectoState = { state -> state.copy(isLoading = false) }
/**
 * Positional copy replaces only the first constructor property of historyData with null and keeps
 * the rest, so reordering that class's properties would change which field is cleared.
 */
val ClearHistoryData: (ConnectoState) -> ConnectoState = { state -> state.copy(historyData = state.historyData.copy(null)) }
/**
 * This and UpdateUiShowBottomNav are the only transforms here that touch shouldShowBottomNav,
 * setting it false here and true below.
 */
val UpdateUiHideBottomNav: (ConnectoState) -> ConnectoState = { uiState -> uiState.copy(shouldShowBottomNav = false) }
/**
 * Same effect as ResetOnboardingUser: onboardingUser becomes a newly constructed
 * OnboardingUser(0).
 */
val ResetOnboardingUserAgain: (ConnectoState) -> ConnectoState = { state -> state.copy(onboardingUser = OnboardingUser(0)) }
val StopMainFeedScroll: (ConnectoState) -> ConnectoState = { feedData -> feedData.copy(isScrolling = false) }
/**
 * Same effect as StopMainFeedScroll; both only set isScrolling to false.
 */
val StopCallbackFeedScroll: (ConnectoState) -> ConnectoState = { feedData -> feedData.copy(isScrolling = false) }
val UpdateUiShowBottomNav: (ConnectoState) -> ConnectoState = { uiState -> uiState.copy(shouldShowBottomNav = true) }
