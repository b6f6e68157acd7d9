/*
 * Builds list content and state updates for the user chat and payment screens. Primary is called
 * with a LazyListScope. It adds banner slots first, then rows picked by the paging refresh state:
 * eight placeholders while loading, a single slot when nothing is loaded, or a header slot plus
 * one row per loaded item. ReferAndEarnAction is a state reducer. It decodes a recharge pack from
 * JSON and copies the refer, source, flow and contact-sync values into the payment methods state.
 */
package com.fendelor.chat.screens.user

import androidx.compose.foundation.lazy.LazyListScope
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.fendelor.chat.viewmodel.user.UserChatListViewModel
import com.fendelor.data.RechargePack
import com.fendelor.payment.viewmodel.UserPaymentMethodsViewModel
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException
import com.fendelor.utilities.helper.jsonParser

sealed interface ListScopeRenderer {

    class Primary(
        private val primaryState: UserChatListViewModel.UserChatListState,
        private val pagingItems: LazyPagingItems<Any>,
        private val onAction: (UserChatListViewModel.UserAction) -> Unit,
        private val shareRefer: Boolean,
        private val shareReferProps: String?,
        private val viewModel: UserChatListViewModel,
    ) : ListScopeRenderer, (LazyListScope) -> Unit {

        override fun invoke(lazyListScope: LazyListScope) {

            // The banner slot is added only when its image URL is both non-null and non-empty.
            if (primaryState.banner?.imageUrl?.isNotEmpty() == true) {
                lazyListScope.item {}
            }

            when {

                // A missing sale banner, or one with no URL, adds a slot only while banners are
                // loading.
                primaryState.saleBanner?.imageUrl == null -> {

                    if (primaryState.isBannerLoading) {
                        lazyListScope.item {}
                    }
                }

                // Reached only with a non-null URL, so any non-empty URL adds a slot and an empty
                // string adds nothing.
                primaryState.saleBanner?.imageUrl != "" -> {
                    lazyListScope.item {}
                }
            }

            when (val refresh = pagingItems.loadState.refresh) {

                is LoadState.Loading -> {

                    // Eight fixed placeholder rows are shown, however many items may already be
                    // loaded.
                    lazyListScope.items(8) {
                    }
                }

                is LoadState.Error -> {
                    // A failed refresh with nothing loaded shows one slot, with separate branches
                    // for a missing connection and for other errors. If items are already loaded,
                    // they stay visible under a header slot.
                    if (pagingItems.itemCount == 0) {

                        if (refresh.error is NoInternetException) {

                            lazyListScope.item {
                            }

                        } else {

                            lazyListScope.item {
                            }
                        }

                    } else {

                        lazyListScope.item {}

                        lazyListScope.items(pagingItems.itemCount) { item ->
                        }
                    }
                }

                is LoadState.NotLoading -> {

                    // A finished load with zero items gives one empty-state slot. Otherwise there
                    // is a header slot followed by one row per item.
                    if (pagingItems.itemCount == 0) {
                        lazyListScope.item {}

                    } else {

                        lazyListScope.item {}

                        lazyListScope.items(pagingItems.itemCount) { index ->
                        }
                    }
                }
            }
        }
    }

    class ReferAndEarnAction(
        private val rechargeData: String?,
        private val source: String?,
        private val flow: String?,
        private val referValue: String?,
        private val widgetName: String?,
        private val contactSync: Boolean,
    ) :
        ListScopeRenderer,
        (UserPaymentMethodsViewModel.UserPaymentMethodsState) -> UserPaymentMethodsViewModel.UserPaymentMethodsState {

        override fun invoke(state: UserPaymentMethodsViewModel.UserPaymentMethodsState): UserPaymentMethodsViewModel.UserPaymentMethodsState {

            // A missing payload fails to parse and leaves rechargePack null.
            var rechargePack: RechargePack? = null
            // The decode attempt is guarded so that a bad payload still lets the state update go
            // through.
            try {

                val decoded = jsonParser.decodeFromString(RechargePack.serializer(), rechargeData ?: "")

                Log.d(
                    "JsonDeserialization",
                    "decodeFromString: $decoded -> $rechargeData"
                )

                rechargePack = decoded
            } catch (e: Exception) {
                // Any exception is printed and logged together with the raw payload, and
                // rechargePack stays null.
                e.printStackTrace()
                Log.d("JsonDeserialization", "decodeFromString: error ${e.message} $rechargeData")
            }

            // Every listed field is overwritten, even with null. A null source, for example,
            // replaces whatever source the state held. isLoading is always cleared.
            return state.copy(
                source = source,
                flow = flow,
                referCode = referValue,
                rechargePack = rechargePack,
                openContactSyncBs = contactSync,
                widgetName = widgetName,
                isLoading = false
            )
        }
    }
}
