/*
 * Click handler for a creator's go-offline confirmation flow that works through
 * ConfirmationViewModel. The constructor that takes creatorId before chatId sets productCount to
 * 1, and the one that takes chatId first sets it to 0. Argument order alone therefore fixes which
 * branch invoke runs. Both branches report the click to analytics using the stored creator, chat,
 * screen and reason values.
 */
package com.fendelor.chat.composables

import com.fendelor.chat.viewmodel.ConfirmationViewModel
import com.fendelor.utilities.Log

public class ConfirmationClickAction : Function0<Unit> {
    /**
     * Branch selector that only the constructors set: 0 runs the second-confirmation path, and 1
     * runs the final go-offline path.
     */
    val productCount: Int
    val confirmationViewModel: ConfirmationViewModel
    val creatorId: Long
    val chatId: String
    val screenName: String
    val reason: String

    /**
     * Overload resolution picks this constructor when the Long creatorId comes before the String
     * chatId, and that gives the final-confirm branch.
     */
    constructor(
        confirmationViewModel: ConfirmationViewModel,
        creatorId: Long,
        chatId: String,
        screenName: String,
        reason: String,
    ) {
        this.productCount = 1
        this.confirmationViewModel = confirmationViewModel
        this.creatorId = creatorId
        this.chatId = chatId
        this.screenName = screenName
        this.reason = reason
    }

    /**
     * This constructor is picked when chatId comes first, and that gives the intermediate warning
     * branch.
     */
    constructor(
        confirmationViewModel: ConfirmationViewModel,
        chatId: String,
        creatorId: Long,
        screenName: String,
        reason: String,
    ) {
        this.productCount = 0
        this.confirmationViewModel = confirmationViewModel
        this.chatId = chatId
        this.creatorId = creatorId
        this.screenName = screenName
        this.reason = reason
    }

    override fun invoke() {
            // Any productCount other than 0 falls through to the else branch.
            return when (productCount) {
                0 -> {
                    // Posts navigation to the next confirmation screen, carrying chatId and
                    // creatorId, before the click is tracked as "continue" on the warning.
                    confirmationViewModel.postSideEffect2(
                        ConfirmationViewModel.SideEffect.NavigateToCreatorSecondConfirmation(
                            chatId,
                            creatorId
                        )
                    )
                    confirmationViewModel.trackGoOfflineWarningActionWithChat(
                        creatorId.toString(),
                        "continue",
                        chatId,
                        screenName,
                        reason
                    )
                }

                else -> {
                    Log.log(
                        "CreatorChatEndConfirmat",
                        "CreatorChatEndConfirmationScreen: onLeftButtonClick"
                    )
                    // Confirms going offline in the view model, then records the popup action as
                    // "offline", with creatorId sent as a string.
                    confirmationViewModel.onCreatorConfirmClick()
                    confirmationViewModel.trackGoOfflinePopupActionWithChat(
                        creatorId.toString(),
                        "offline",
                        chatId,
                        screenName,
                        reason
                    )
                }

            }
        }
}
