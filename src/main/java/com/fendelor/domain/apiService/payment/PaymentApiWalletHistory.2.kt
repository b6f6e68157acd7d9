package com.fendelor.domain.apiService.payment

import com.fendelor.data.data.base.PaginatedBaseData
import com.fendelor.data.data.payment.LedgerEntry
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.request

/**
 * Fetches one page of wallet ledger entries. Every failure, including being offline, comes back as
 * Result.failure instead of being thrown.
 */
suspend fun BaseRepository.getPaginatedWalletHistory(
        api: PaymentApi,
        walletType: String,
        transactionType: String,
        page: Int,
        size: Int
    ): Result<List<LedgerEntry>?> {
        return try {
            if (!networkManager.isConnected()) throw NoInternetException()
            try {
                val response: HttpResponse = api.httpGet("payments/v1/wallet/history",
                    "walletType".to(walletType), "txnType".to(transactionType), "page".to(page.toString()),  "size".to(size.toString())
                    )
                // The body is decoded before the status check so that its code and message can
                // shape the exception.
                val body = response.body<PaginatedBaseData<LedgerEntry>>()
                Log.d("BaseRepository", "getNormalResponseKtor: code -> ${response.request.url}")
                Log.d("BaseRepository", "getNormalResponseKtor: headers -> ${response.request.headers}")
                Log.d("BaseRepository", "getNormalResponseKtor: request body -> ${response.request.content}")
                Log.d("BaseRepository", "getNormalResponseKtor: body -> $body")

                if (response.status.value != 200) throw throwExceptionBasedOnResponseCode(
                    body.code, body.message ?: response.status.description
                )
                // Success needs HTTP 200 and a body code of 200. A missing page content still
                // counts as success, with null.
                return if (body.code != null && body.code == 200) Result.success(body.data?.content) else throw throwExceptionBasedOnResponseCode(
                    body.code, body.message ?: response.status.description
                )
            } catch (e: Exception) {
                // Rethrown so the outer catch turns it into Result.failure.
                Log.d("BaseRepository", "getPaginatedResponse: " + e.message)
                throw e
            }
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
