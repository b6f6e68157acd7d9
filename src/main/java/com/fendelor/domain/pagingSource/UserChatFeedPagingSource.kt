/*
 * Pages the user chat feed from HomeRepo for Jetpack Paging, filtered by filterId, and hands the
 * first page to an optional callback when it loads. Paging ends when a page comes back shorter
 * than the requested size.
 */
package com.fendelor.domain.pagingSource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.fendelor.data.local.home.HostDataLocal
import com.fendelor.domain.repository.repo.HomeRepo
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.UnKnowException

class UserChatFeedPagingSource(
	private val homeRepo: HomeRepo,
	private val filterId: Int,
	private val onFirstPageLoaded: ((List<HostDataLocal>) -> Unit)? = null
) : PagingSource<Int, HostDataLocal>() {
	/**
	 * The flag belongs to this instance, so the callback runs at most once per source, and a new
	 * instance starts with the flag cleared.
	 */
	private var isFirstPageLoaded = false
	
	override fun getRefreshKey(state: PagingState<Int, HostDataLocal>): Int? = null
	
	override suspend fun load(params: LoadParams<Int>): LoadResult<Int, HostDataLocal> {
		return try {
			val currentPage = params.key ?: 0
			Log.d(TAG, "load: params $params  ${params.key} ${params.loadSize}")
			val response = homeRepo.getUserChatFeed(currentPage, params.loadSize, filterId)
			Log.d(TAG, "load: response $response")
			if (response != null) {
				if (currentPage == 0 && !isFirstPageLoaded) {
					isFirstPageLoaded = true
					onFirstPageLoaded?.invoke(response)
				}
				LoadResult.Page(
					data = response,
					prevKey = null,
					nextKey = if (response.size < params.loadSize) null else (params.key
						?: 0) + 1
				)
			} else {
				LoadResult.Error(UnKnowException())
			}
		} catch (e: Exception) {
			Log.d(TAG, "load: $e")
			LoadResult.Error(e)
		}
	}
}

private const val TAG = "UserChatFeedPagingSource"
