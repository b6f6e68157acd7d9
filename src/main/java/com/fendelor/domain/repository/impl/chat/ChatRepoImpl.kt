/*
 * Implements ChatRepo over two remote APIs: chat SKU listings come from PaymentApi, and starting a
 * chat or fetching a random host for one go to UserCallApi. Each method makes one call and keeps
 * no state.
 */
package com.fendelor.domain.repository.impl.chat

import com.fendelor.data.data.payment.SkuListResponse
import com.fendelor.data.remote.chat.RequestChatResponse
import com.fendelor.domain.apiService.call.UserCallApi
import com.fendelor.domain.apiService.payment.PaymentApi
import com.fendelor.domain.repository.repo.chat.ChatRepo

internal class ChatRepoImpl(
    private val paymentApi: PaymentApi,
    private val callApi: UserCallApi
) : ChatRepo {

    override suspend fun getChatSkuList(
        skuType: String,
        cc: String,
        appVersion: Long,
        userId: Long
    ): Result<SkuListResponse> {
        // Arguments are reordered to the API's order, with userId before appVersion and cc last.
        return paymentApi.getChatSkus(skuType, userId, appVersion, cc)
    }

    override suspend fun startChat(hostId: String) =
        callApi.chatRequest(hostId)

    override suspend fun getRandomHostForChat(chatId: String) =
        callApi.getRandomHostForChat(chatId)
}
