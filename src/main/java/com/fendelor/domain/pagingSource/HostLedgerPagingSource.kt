/*
 * Pages host ledger entries from PaymentRepository for Jetpack Paging, sending both filter strings
 * with a zero-based page number and the requested load size. Failures come back as error results,
 * not exceptions.
 */
package com.fendelor.domain.pagingSource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.fendelor.data.data.payment.HostLedgerEntry
import com.fendelor.domain.repository.payment.PaymentRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.UnKnowException

class HostLedgerPagingSource(
	private val paymentRepository: PaymentRepository,
	private val transactionType: String = "NONE",
	private val type: String = "",
) :
	PagingSource<Int, HostLedgerEntry>() {
	override fun getRefreshKey(state: PagingState<Int, HostLedgerEntry>): Int? {
		return null
	}
	
	override suspend fun load(params: LoadParams<Int>): LoadResult<Int, HostLedgerEntry> {
		try {
			// The first load has no key, so it asks for page 0.
			val currentPage = params.key ?: 0
			Log.d(TAG, "load: params $params  ${params.key} ${params.loadSize}")
			val response =
				paymentRepository.getHostLedger(transactionType, type, currentPage, params.loadSize)
			Log.d(TAG, "load: response $response")
			response?.let {
				return LoadResult.Page(
					data = it,
					prevKey = null,
					nextKey = if (it.isEmpty()) null else (params.key ?: 0) + 1
				)
			} ?: kotlin.run {
				return LoadResult.Error(UnKnowException())
			}
		} catch (e: Exception) {
			return LoadResult.Error(e)
		}
	}
}

private const val TAG = "HostLedgerPSource"
