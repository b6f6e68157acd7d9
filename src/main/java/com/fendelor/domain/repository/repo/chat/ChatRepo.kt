/*
 * Declares chat start, random host lookup for chat, and chat pack listing, each returning a
 * Result.
 */
package com.fendelor.domain.repository.repo.chat

import com.fendelor.data.data.annotations.InCallRechargePackType
import com.fendelor.data.data.payment.SkuListResponse
import com.fendelor.data.remote.chat.RequestChatResponse

interface ChatRepo {
    suspend fun startChat(creatorId: String): Result<RequestChatResponse>
    suspend fun getRandomHostForChat(creatorId: String): Result<RequestChatResponse>
    /**
     * Only creatorCategory must be given. source, packType and creatorId default to "CHAT",
     * "on_button_click" and 0.
     */
    suspend fun getChatSkuList(
        source: String = "CHAT",
        @InCallRechargePackType packType: String = "on_button_click",
        creatorCategory: Long,
        creatorId: Long = 0
    ): Result<SkuListResponse>
}
