/*
 * Builds the home screen's lazy list content for the LazyListScope given as p1, in a fixed order.
 * While isVisible is true, optional header content comes first: the app-update prompt, language
 * selection, the sale banner, one of three banner variants, then the pager, each wrapped in a
 * ComposableLambdaImpl under its own fixed key. The feed section follows regardless of isVisible
 * and is chosen by the refresh load state of lazyPagingItems.
 */
package com.fendelor.home.screens.user

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.state.ConnectoState
import com.fendelor.data.state.UserHomeState
import com.fendelor.home.viewmodel.user.UserHomeViewModel
import com.fendelor.utilities.exceptions.NoInternetException

class UserHomeLazyContentLambda(
    val lazyPagingItems: LazyPagingItems<*>,
    val isVisible: MutableState<Boolean>,
    val connectoState: State<ConnectoState>,
    val userHomeState: MutableState<UserHomeState>,
    val userHomeViewModel: UserHomeViewModel,
    val connectoViewModel: ConnectoViewModel,
    val onlineNowState: State<*>,
    val pagerState: PagerState,
    val pageIndex: State<*>,
    val nestedScrollConnection: NestedScrollConnection
) : Function1 <Any ,Any >{
    override fun invoke(p1: Any): Any {
        val scope = p1 as LazyListScope
        return run {
            if (isVisible.value) {
                // Both conditions must hold; for example, customAppUpdateType 1 with updateApp
                // true adds no update item.
                if (connectoState.value.customAppUpdateType == 0 && userHomeState.value.updateApp) {
                    val updateAppItem = UserHomeHeaderContent(userHomeViewModel, connectoViewModel, connectoState, 2)
                    scope.e(ComposableLambdaImpl(2072088652, updateAppItem, true))
                }

                val showLanguageSelection = userHomeState.value.showLanguageSelection
                if (showLanguageSelection != null) {
                    val languageItem = UserHomeHeaderContent(showLanguageSelection, userHomeViewModel, userHomeState, 3)
                    scope.e(ComposableLambdaImpl(-1113129042, languageItem, true))
                }

                val saleBanner = userHomeState.value.saleBanner
                // A sale banner whose image URL is null or empty is skipped even though the banner
                // object exists.
                if (saleBanner != null && !saleBanner.imageUrl.isNullOrEmpty()) {
                    val saleBannerItem = UserHomeHeaderContent(userHomeViewModel, connectoViewModel, saleBanner, 4)
                    scope.e(ComposableLambdaImpl(-1987485798, saleBannerItem, true))
                }

                // Values 1 and 2 pick the two online-now variants, both fed onlineNowState; any
                // other value falls back to the static banner from userHomeState.
                when(userHomeState.value.onlineNowAbValue){
                    1 -> {
                        val onlineNowItem = UserHomeBannerContent(userHomeViewModel, onlineNowState, 0)
                        scope.e(ComposableLambdaImpl(-1540021929, onlineNowItem, true))
                    }
                    2 -> {
                        val onlineNowItem = UserHomeBannerContent(userHomeViewModel, onlineNowState, 1)
                        scope.e(ComposableLambdaImpl(-888982386, onlineNowItem, true))
                    }
                    else -> {
                        val imageUrl = userHomeState.value.banner.imageUrl
                        // A null URL gets the shared empty placeholder, a non-empty URL gets the
                        // banner item, and a URL equal to "" gets no item at all.
                        if (imageUrl == null) {
                            scope.e(`ComposableSingletons$UserHomeScreenKt`.emptyBannerItem)
                        } else if (imageUrl != "") {
                            val bannerItem = UserHomeBannerContent(userHomeViewModel, userHomeState, 2)
                            scope.e(ComposableLambdaImpl(435560653, bannerItem, true))
                        }
                    }
                }


                // The pager is added on every pass that reaches the header section, after all
                // optional banners.
                val pagerItem = UserHomePagerContent(userHomeViewModel, userHomeState, pagerState, pageIndex)
                scope.c(ComposableLambdaImpl(-1178214149, pagerItem, true))
            }

            // Paging's LoadState has exactly Loading, Error and NotLoading, so this when covers
            // every refresh state.
            when (val lazyState = lazyPagingItems.loadState.refresh) {
                is LoadState.Loading -> {
                    LazyListScope.f(scope, 8, null, `ComposableSingletons$UserHomeScreenKt`.loadingItem, 6)
                }

                is LoadState.Error -> {
                    when {
                        // Loaded items take priority over the error: itemCount 5 with a failed
                        // refresh still shows the feed, and only an empty list shows an error
                        // item.
                        lazyPagingItems.itemCount > 0 -> {
                            val listItems = UserHomeFeedContent(pagerState, nestedScrollConnection, lazyPagingItems, userHomeViewModel, userHomeState)
                            scope.e(ComposableLambdaImpl(1130806406, listItems, true))
                        }
                        // An empty list failing with NoInternetException gets error variant 0; any
                        // other failure gets variant 1.
                        lazyState.error is NoInternetException -> {
                            val noInternetItem = UserHomeErrorContent(userHomeViewModel, lazyPagingItems, 0)
                            scope.e(ComposableLambdaImpl(7881826, noInternetItem, true))
                        }
                        else -> {
                            val errorItem = UserHomeErrorContent(userHomeViewModel, lazyPagingItems, 1)
                            scope.e(ComposableLambdaImpl(-1879453447, errorItem, true))
                        }
                    }
                }

                is LoadState.NotLoading -> {
                    // This feed uses a different UserHomeFeedContent constructor than the error
                    // path, with userHomeState second and a trailing kind of 0.
                    val notLoadingItems = UserHomeFeedContent(pagerState, userHomeState, userHomeViewModel, nestedScrollConnection, lazyPagingItems, 0)
                    scope.e(ComposableLambdaImpl(-816038270, notLoadingItems, true))
                }
            }

            Unit
        }
    }

}
