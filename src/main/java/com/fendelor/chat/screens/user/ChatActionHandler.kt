/*
 * Packs screen taps into no-argument actions that can be stored and invoked later, each closed
 * over the view model and state it needs. UserAction reports a chat wallet event to analytics
 * twice and then sends a balance click. The two creator variants either record and save the
 * selected interests or post a toast. CallAction shows the no-balance sheet only when isLowMoney
 * is false, and otherwise only logs.
 */
package com.fendelor.chat.screens.user

import androidx.compose.runtime.MutableState
import com.fendelor.analytics.constants.EventRuntime
import com.fendelor.chat.viewmodel.user.UserChatListViewModel
import com.fendelor.data.data.payment.HostDataForLowBalance
import com.fendelor.data.sideEffect.BaseSideEffect
import com.fendelor.home.viewmodel.creator.ChatGoOnlineBaseViewModel
import com.fendelor.home.viewmodel.profile.creator.EditProfileInterestsViewModel
import com.fendelor.home.viewmodel.user.UserHomeBaseViewModel
import com.fendelor.utilities.Log

/**
 * Extending a function type lets any variant be passed wherever a plain () -> Unit click handler
 * is expected.
 */
sealed interface ChatActionHandler : () -> Unit {

    class UserAction(
        private val viewModel: UserChatListViewModel,
        private val redDot: Boolean,
        private val state: UserChatListViewModel.UserChatListState,
        private val onAction: (UserChatListViewModel.UserAction) -> Unit,
    ) : ChatActionHandler {

        override fun invoke() {

            // The sale flag is read once so that both analytics calls report the same value.
            val isSaleOn = state.saleEnabled

            // Booleans are sent as the strings "true" or "false" in the metadata.
            viewModel.analyticManager.trackEvent(
                action = "chat_wallet",
                metadata = mapOf(
                    "red_dot" to "$redDot",
                    "is_sale_on" to "$isSaleOn",
                )
            )

            // The same action name and metadata go to a second analytics method, here with 1 as
            // its first argument.
            viewModel.analyticManager.logEvent(
                1,
                "chat_wallet",
                mapOf(
                    "red_dot" to "$redDot",
                    "is_sale_on" to "$isSaleOn",
                )
            )

            // The balance click is sent only after both events have been recorded.
            this.onAction(UserChatListViewModel.UserAction.UserBalanceClick)
        }
    }

    // When isSkip is set the selection is saved directly; otherwise it is only validated.
    class CreatorAction(
        private val isSkip: Boolean,
        private val viewModel: EditProfileInterestsViewModel,
        private val source: String,
        private val state: MutableState<EditProfileInterestsViewModel.State>,
    ) : ChatActionHandler {

        override fun invoke() {

            // The skip path records and saves the current selection. The other path only checks it
            // and never saves.
            if (isSkip) {

                // The interest names that were selected at first become the "from" list, and the
                // names selected now become the "to" list. Both keep list order.
                val fromInterestList =
                    state.value.initialInterestsList.filter { it.isSelected }
                        .map { it.interest }
                        .toMutableList()

                val toInterestList =
                    state.value.interestsList.filter { it.isSelected }
                        .map { it.interest }
                        .toMutableList()

                viewModel.trackInterestsAction(
                    source = source,
                    action = "save_and_proceed",
                    fromInterestList = fromInterestList,
                    toInterestList = toInterestList,
                    1
                )

                // Saving sends the ids of the selected interests, not the names that were tracked
                // above.
                this.viewModel.updateCreatorInterests(state.value.interestsList.filter { it.isSelected }
                    .map { it.interestId }
                    .toMutableList())

            } else {

                // This branch reads the view model's own state rather than the state held by this
                // action.
                val list = viewModel.state.value
                val selectedInterests = list.interestsList.filter { it.isSelected }

                // An empty selection gets one toast. If the selected ids equal the ids selected at
                // first, in the same order, it gets another. For example, ids [2, 7] against an
                // initial [2, 7] gives "No changes made", while [2, 9] posts nothing.
                if (selectedInterests.isEmpty()) {
                    this.viewModel.postSideEffect(
                        EditProfileInterestsViewModel.SideEffects.ShowToast("Select atleast 1 interest")
                    )
                } else if (selectedInterests.map { it.interestId }
                        == list.initialInterestsList.filter { it.isSelected }
                        .map { it.interestId }) {
                    this.viewModel.postSideEffect(
                        EditProfileInterestsViewModel.SideEffects.ShowToast("No changes made")
                    )
                }
            }
        }
    }

    // When isSkip is set the selection is saved; otherwise the user is asked to pick an interest.
    class CreatorGoOnlineBSAction(
        private val isSkip: Boolean,
        private val viewModel: ChatGoOnlineBaseViewModel,
        private val source: String,
        private val state: ChatGoOnlineBaseViewModel.State,
    ) : ChatActionHandler {

        override fun invoke() {

            // Without skip, the toast is posted whatever the current selection is.
            if (isSkip) {

                val toInterestList =
                    state.interestsList.filter { it.isSelected }.map { it.interest }

                // Only the current selection is logged, and it is passed as fromInterestList.
                viewModel.logInterestsScreenAction(
                    source = source,
                    action = "save_and_proceed",
                    fromInterestList = ArrayList(toInterestList)
                )

                // The selected ids are copied into a new ArrayList and saved together with the
                // source.
                viewModel.updateCreatorInterests(
                    interests = ArrayList(state.interestsList.filter { it.isSelected }
                        .map { it.interestId }),
                    source = source,
                )

            } else {
                viewModel.postSideEffect(
                    ChatGoOnlineBaseViewModel.SideEffects.ShowToast("Select atleast 1 interest")
                )
            }
        }
    }

    class CallAction(
        private val isLowMoney: Boolean,
        private val viewModel: UserHomeBaseViewModel,
        private val hostData: HostDataForLowBalance,
        private val source: String,
    ) : ChatActionHandler {

        /**
         * The first log line is written on every invocation, whichever branch runs.
         */
        override fun invoke() {

            Log.d(
                "UserHomeBaseViewModel", "UserHomeBaseViewModel: onNoWelcomePack"
            )

            // The no-balance sheet is posted only when isLowMoney is false. It uses the host's id
            // and name, its message as the call cost, and the default event source.
            if (isLowMoney == false) {

                viewModel.postSideEffect(
                    BaseSideEffect.ShowNoBalanceBs(
                        eventType = EventRuntime.defaultSource,
                        creatorId = hostData.creatorId,
                        creatorName = hostData.creatorName,
                        callCost = hostData.message,
                        source = source,
                    )
                )

            } else {
                // When isLowMoney is true, nothing is shown and only this line is logged.
                Log.d(
                    "UserHomeBaseViewModel",
                    "fetchAndShowWelcomePack: Auto-triggered call with no welcome pack - not showing low balance BS"
                )
            }
        }
    }
}
