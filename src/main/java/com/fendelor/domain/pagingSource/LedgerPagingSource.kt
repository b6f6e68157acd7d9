/*
 * Pages the user's or the host's ledger entries from PaymentRepository for Jetpack Paging, using
 * zero-based page numbers as keys. A null reply or a thrown exception is turned into an error
 * result.
 */
package com.fendelor.domain.pagingSource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.fendelor.data.data.payment.LedgerEntry
import com.fendelor.domain.repository.payment.PaymentRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.UnKnowException

class LedgerPagingSource(
	private val paymentRepository: PaymentRepository,
	private val isCreator: Boolean,
	private val transactionType: String = "NONE",
) :
	PagingSource<Int, LedgerEntry>() {
	/**
	 * Null here makes any refresh start again at page 0.
	 */
	override fun getRefreshKey(state: PagingState<Int, LedgerEntry>): Int? {
		return null
	}
	
	override suspend fun load(params: LoadParams<Int>): LoadResult<Int, LedgerEntry> {
		try {
			val currentPage = params.key ?: 0
			Log.d(TAG, "load: params $params  ${params.key} ${params.loadSize}")
			val response = paymentRepository.getLedger(
				if (isCreator) "HOST" else "USER",
				transactionType,
				currentPage,
				params.loadSize
			)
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

private const val TAG = "LedgerPagingSource"
