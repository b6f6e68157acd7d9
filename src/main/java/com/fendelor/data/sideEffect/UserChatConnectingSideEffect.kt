/*
 * Side effects a chat-connecting flow can emit: open a chat, open a random chat, or report low
 * balance. Each case is a data class under this sealed interface, so a `when` over it can be
 * exhaustive.
 */
package com.fendelor.data.sideEffect

import com.fendelor.data.data.payment.HostDataForLowBalance
import com.fendelor.data.remote.chat.ChatHostMini

sealed interface UserChatConnectingSideEffect : BaseSideEffect {

  data class NavigateToChatScreen(
    val chatId: String,
    val host: ChatHostMini?,
    val source: String,
    val callId: Long,
    val chatRate:String=""
  ) : UserChatConnectingSideEffect

  data class NavigateToRandomChatScreen(
    val pageSource: String,
    val creatorId: Long,
    val creatorName: String,
    val creatorAvatar: String,
    val creatorCallRate: Float
  ) : UserChatConnectingSideEffect

  data class NotEnoughBalance(
    val pageSource: String,
    val creatorId: Long,
    val creatorName: String,
    val creatorCallRate: Float = 0f,
    val message:String?
  ) : UserChatConnectingSideEffect {
    /**
     * Copies each field into the low-balance payload, renaming creatorCallRate to callRate; a null
     * message passes through as null, and the rate is 0f when the caller leaves it unset.
     */
    fun toHostDataForLowBalance(): HostDataForLowBalance {
      return HostDataForLowBalance(
        creatorId = creatorId,
        creatorName = creatorName,
        callRate = creatorCallRate,
        pageSource = pageSource,
        message = message
      )
    }
  }
}
