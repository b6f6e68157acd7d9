/*
 * Runs one of several screen callbacks through a single Function1. The branch is chosen by kind,
 * and both target and the argument are cast to the types that branch expects. Kind 0 toggles an
 * interest and enforces a three-selection limit. Kinds 1 and 2 turn a web announcement into a
 * GoToWebPage side effect, and kind 3 sets a boolean state to false. Kind 4 fills a LazyListScope
 * with the leaderboard sections. Any other kind passes a NavOptionsBuilder and a value read from
 * the NavHostController to NavOptionsBuilder.c. A target or argument of the wrong type for the
 * chosen kind fails with a ClassCastException.
 */
package com.fendelor.home.screens.creator

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder

import com.fendelor.data.local.home.AnnouncementTypeData
import com.fendelor.data.local.profile.CreatorInterestsDataLocal
import com.fendelor.data.sideEffect.call.CreatorHomeSideEffect
import com.fendelor.home.viewmodel.creator.ChatGoOnlineBaseViewModel
import com.fendelor.home.viewmodel.creator.CreatorHomeChatScreenViewModel
import com.fendelor.home.viewmodel.creator.CreatorHomeViewModel
import com.fendelor.home.viewmodel.creator.CreatorLeaderBoardViewModel

import java.util.ArrayList

/**
 * target and kind are fixed at construction, and invoke never checks that they match, so a caller
 * must pair each kind with the target type its branch casts to.
 */
class CreatorHomeActionLambda(
    val target: Any,
    val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        var url: String? = null
        when (kind) {
            0 -> {
                val model = target as ChatGoOnlineBaseViewModel
                val local = value as CreatorInterestsDataLocal
                val interest = local.interest
                val interests = (model.state.value as ChatGoOnlineBaseViewModel.State).interestsList
                // The size is only a capacity hint: it is the interests list size when that list
                // is a Collection, and 10 otherwise.
                var updated = ArrayList<CreatorInterestsDataLocal>(if (interests is Collection<*>) interests.size else 10)
                for (item in interests) {
                    var current = item
                    // Every entry whose interest equals the tapped one is flipped, so duplicate
                    // entries of the same interest all toggle together.
                    if (current.interest == interest) {
                        current = current.copy(isSelected = !current.isSelected)
                    }
                    updated.add(current)
                }
                var count = 0
                if (!updated.isEmpty()) {
                    for (item in updated) {
                        // Counts the selected entries after the toggle; the negative check only
                        // fires if the counter wraps past Int.MAX_VALUE.
                        if (item.isSelected && ++count < 0) {
                            throw ArithmeticException("Count overflow has happened.")
                        }
                    }
                }
                // The limit is checked on the toggled list. If three are selected and a fourth is
                // tapped, count becomes 4, the toast is posted and state is left unchanged.
                // Deselecting one of three gives 2, and the new list is applied.
                if (count <= 3) {
                    model.updateState(androidx.compose.foundation.text.selection.s_2(1, updated))
                } else {
                    model.postSideEffect2(ChatGoOnlineBaseViewModel.SideEffects.ShowToast("Maximum 3 interests allowed"))
                }
            }
            1 -> {
                val model = target as CreatorHomeChatScreenViewModel
                val data = value as AnnouncementTypeData?
                if (data is AnnouncementTypeData.WebData) {
                    val link = data.webUrl
                    // A null or empty webUrl leaves url null, so no side effect is posted.
                    if (!(link == null || link.length == 0)) {
                        url = link
                    }
                    if (url != null) {
                        model.postSideEffect2(CreatorHomeChatScreenViewModel.SideEffects.GoToWebPage(url))
                    }
                }
            }
            2 -> {
                val model = target as CreatorHomeViewModel
                val data = value as AnnouncementTypeData?
                val tasks = hostTasks
                // homeCtaClick runs on every call, including for null or non-web data, before the
                // web check.
                model.homeCtaClick()
                if (data is AnnouncementTypeData.WebData) {
                    val link = data.webUrl
                    if (!(link == null || link.length == 0)) {
                        url = link
                    }
                    if (url != null) {
                        model.postSideEffect2(CreatorHomeSideEffect.GoToWebPage(url))
                    }
                }
            }
            3 -> {
                val state = target as MutableState<Boolean>
                val tasks = hostTasks
                state.value = false
            }
            4 -> {
                val state = target as CreatorLeaderBoardViewModel.State
                val scope = value as LazyListScope
                // Items are added in a fixed order: rank view, optional campaign text, section
                // header, sticky header, then one entry per leaderboard item.
                val rankItem = LeaderBoardItemLambda(state, 0);
                scope.e(ComposableLambdaImpl(702688268, rankItem, true));
                // The campaign item is skipped when campaignInfoText is empty, so
                // LeaderBoardItemLambda kind 1 only sees non-empty text.
                if (state.campaignInfoText.length > 0) {
                    val campaignItem = LeaderBoardItemLambda(state, 1);
                    scope.e(ComposableLambdaImpl(-315191663, campaignItem, true));
                }
                val headerItem = LeaderBoardItemLambda(state, 2);
                scope.e(ComposableLambdaImpl(-1994043851, headerItem, true));
                val stickyHeader = LeaderBoardStickyLambda(state, 0);
                scope.c(ComposableLambdaImpl(126735232, stickyHeader, true));
                val items = state.leaderBoardItems;
                val size = items.size;
                val contentType = LeaderBoardItemsLambda3(items);
                val itemContent = LeaderBoardItemsLambda4(items);
                // The count and both per-index lambdas come from the same items list captured
                // here, so every index passed in lies within that list.
                scope.b(size, null, contentType, ComposableLambdaImpl(802480018, itemContent, true));
            }
            else -> {
                val controller = target as NavHostController
                val value = value as NavOptionsBuilder
                NavOptionsBuilder.c(value, controller.k().f)
            }
        }
    }
}
