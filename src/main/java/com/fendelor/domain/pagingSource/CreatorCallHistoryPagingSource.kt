/*
 * Loads call history for Jetpack Paging from CallRepo, keyed by a zero-based page number, and
 * sends the role flag and the optional online filter with each request. A null reply or a thrown
 * exception becomes an error result.
 */
package com.fendelor.domain.pagingSource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.fendelor.data.local.profile.CallHistoryContentLocal
import com.fendelor.domain.repository.repo.call.CallRepo
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.UnKnowException

class CreatorCallHistoryPagingSource(
	private val callRepo: CallRepo,
	private val isCreator: Boolean,
	private val isOnlineEnable: Boolean? = null
) : PagingSource<Int, CallHistoryContentLocal>() {
	/**
	 * Returning null makes every refresh start again from page 0.
	 */
	override fun getRefreshKey(state: PagingState<Int, CallHistoryContentLocal>): Int? {
		return null
	}
	
	override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CallHistoryContentLocal> {
		try {
			val currentPage = params.key ?: 0
			Log.d(TAG, "load: params $params  ${params.key} ${params.loadSize}")
			val response =
				callRepo.getHistory(isCreator, currentPage, params.loadSize, isOnlineEnable)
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
			Log.d(TAG, "error: $e")
			return LoadResult.Error(e)
		}
	}
}

private const val TAG = "CreatorCallHistoryPagin"
