/*
 * Loads recharge packs for the current chat, passing the receiver id and the remaining timer in
 * milliseconds. When packs come back, it shows them in the recharge bottom sheet. The loading flag
 * is set first and cleared on every outcome: failure, null response, empty pack list or success. A
 * non-empty result also records a bottom sheet seen event and keeps the caller's source as pending
 * content.
 */
package com.fendelor.chat.viewmodel

import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.utilities.Log

internal suspend fun ChatViewModel.fetchRechargePacks(source: String) {
    updateState { copy(isLoadingPacks = true) }
    val currState = state.value
    val receiverId = currState.receiverUserData.userId ?: 0L
    // Remaining seconds are converted to milliseconds; for example, 45 becomes 45000.
    val currentTimer = (currState.timerLevelData.remainingSeconds * 1000)
    val rechargePacksForBottom =
        chatRepo.getChatSkuList("CH_INCALL","on_button_click",receiverId,currentTimer)

    rechargePacksForBottom.onSuccess { response ->
        if (!response?.skuPacks.isNullOrEmpty()) {
            val latestState = state.value
            // A source of "kebab" wins. Otherwise levels 0, 1 and 2 map to ib_120, ib_60 and
            // ib_30, and any other level gives an empty string.
            val newSource = when {
                source == "kebab" -> "kebab"          // special case — always kebab
                latestState.timerLevelData.level == 0 -> "ib_120"
                latestState.timerLevelData.level == 1 -> "ib_60"
                latestState.timerLevelData.level == 2 -> "ib_30"
                else -> ""                            // fallback
            }
            trackRechargeBottomsheetSeen(
                latestState.chatId,
                latestState.callId,
                source,
                newSource,
                latestState.receiverUserData.userId?.toString() ?: "",
                latestState.pageSource
            )
            // This stores the caller's source, not the derived one.
            pendingContent = source
        }
        if (response == null) {
            updateState { copy(isLoadingPacks = false) }
        } else if (response.skuPacks.isNullOrEmpty()) {
            updateState { copy(isLoadingPacks = false) }
        } else {
            response.skuPacks?.let { receivedPacks ->
                val updatedPacks = BaseViewModel.mapPacksWithSelection(receivedPacks)
                updateState {
                    copy(
                        packs = updatedPacks,
                        isLoadingPacks = false,
                        showRechargeBottomSheet = true
                    )
                }
            }
        }

    }

    rechargePacksForBottom.onFailure {
        Log.info("ChatViewModel", "fetchRechargePacks: failure $it")
        updateState { copy(isLoadingPacks = false) }
    }
}
