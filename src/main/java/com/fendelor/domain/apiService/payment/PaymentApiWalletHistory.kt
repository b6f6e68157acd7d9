/*
 * Offers two ways to fetch a page of wallet ledger entries from the same history endpoint, each
 * returning the page's content list inside a Result. Each one checks connectivity, issues a GET
 * with query pairs, decodes a paginated envelope, and then requires both the HTTP status and the
 * envelope code to equal HttpCodes.OK. They differ in element type, in whether a type filter is
 * sent, in how page and size are passed, and in which log call they use.
 */
package com.fendelor.domain.apiService.payment

import com.fendelor.data.data.annotations.HttpCodes
import io.ktor.client.call.body
import com.fendelor.data.data.base.PaginatedBaseData
import com.fendelor.data.data.payment.HostLedgerEntry
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException
import com.fendelor.data.data.payment.LedgerEntry
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.request

/**
 * GET payments/v1/wallet/history
 * Fetches paginated wallet ledger entries for the given wallet type.
 */
suspend fun PaymentApi.fetchWalletHistory(
    repository: BaseRepository,
    walletType: String,
    txnType: String,
    type: String,
    page: Int,
    size: Int
): Result<List<HostLedgerEntry>?> {
    // The outer catch takes any Throwable, including the no-internet exception, and returns it as
    // Result.failure instead of throwing.
    return try {
        if (!repository.networkManager.isInternetAvailable()) throw NoInternetException()
        // Only failures of the request itself are logged before being wrapped
        try {
            // Page and size are passed as Int values here, whereas getPaginatedWalletHistory
            // passes them as strings and sends no type pair.
            val response = httpGet(
                "payments/v1/wallet/history",
                "walletType" to walletType,
                "txnType" to txnType,
                "type" to type,
                "page" to page,
                "size" to size
            )

            val body = response.body<PaginatedBaseData<HostLedgerEntry>>()

            Log.log("BaseRepository", "getNormalResponseKtor: code -> ${response.request.url}")
            Log.log("BaseRepository", "getNormalResponseKtor: headers -> ${response.request.headers}")
            Log.log("BaseRepository", "getNormalResponseKtor: request body -> ${response.request.content}")
            Log.log("BaseRepository", "getNormalResponseKtor: body -> $body")

            // A non-OK HTTP status is rejected before the envelope code is checked, and in both
            // checks a null message falls back to the status description.
            if (response.status.value != HttpCodes.OK) throw repository.throwExceptionBasedOnResponseCode(
                body.code,
                body.message ?: response.status.description
            )

            if (body.code != HttpCodes.OK) throw repository.throwExceptionBasedOnResponseCode(
                body.code,
                body.message ?: response.status.description
            )

            // A successful envelope with no data yields success(null), not a failure.
            Result.success(body.data?.content)
        } catch (ex: Exception) {
            Log.log("BaseRepository", "getPaginatedResponse: ${ex.message}")
            throw ex
        }
    } catch (e: Throwable) {
        Result.failure(e)
    }
}

/**
 * Makes the same request as fetchWalletHistory, but as a BaseRepository extension, so
 * networkManager and the exception builder are called on the receiver and the PaymentApi is passed
 * in.
 */
suspend fun BaseRepository.getPaginatedWalletHistory(
        api: PaymentApi,
        walletType: String,
        transactionType: String,
        page: Int,
        size: Int
    ): Result<List<LedgerEntry>?> {
        return try {
            // This is thrown outside the inner try, so a missing connection is returned as a
            // failure without the getPaginatedResponse log line.
            if (!networkManager.isInternetAvailable()) throw NoInternetException()
            try {
                val response: HttpResponse = api.httpGet("payments/v1/wallet/history",
                    "walletType".to(walletType), "txnType".to(transactionType), "page".to(page.toString()),  "size".to(size.toString())
                    )
                val body = response.body<PaginatedBaseData<LedgerEntry>>()
                Log.d("BaseRepository", "getNormalResponseKtor: code -> ${response.request.url}")
                Log.d("BaseRepository", "getNormalResponseKtor: headers -> ${response.request.headers}")
                Log.d("BaseRepository", "getNormalResponseKtor: request body -> ${response.request.content}")
                Log.d("BaseRepository", "getNormalResponseKtor: body -> $body")

                if (response.status.value != HttpCodes.OK) throw throwExceptionBasedOnResponseCode(
                    body.code, body.message ?: response.status.description
                )
                // The return inside the try exits the function directly. A null envelope code
                // fails this check, so a 200 response with no code becomes an error built from
                // that null code.
                return if (body.code != null && body.code == HttpCodes.OK) Result.success(body.data?.content) else throw throwExceptionBasedOnResponseCode(
                    body.code, body.message ?: response.status.description
                )
            } catch (e: Exception) {
                // Only the exception's message is logged, and the exception is rethrown so that
                // the outer catch wraps it in Result.failure.
                Log.d("BaseRepository", "getPaginatedResponse: " + e.message)
                throw e
            }
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
