/*
 * Feeds a paging list with HostDataLocal items by asking HomeRepo for one page at a time under
 * filterId; a null reply or any thrown exception becomes an error result.
 */
package com.fendelor.domain.pagingSource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.fendelor.data.local.home.HostDataLocal
import com.fendelor.domain.repository.repo.HomeRepo
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.UnKnowException

private const val TAG = "UserHomeFeedPagingSourc"

class UserHomeFeedPagingSource(private val homeRepo: HomeRepo,private val filterId: Int) :
    PagingSource<Int, HostDataLocal>() {

    /**
     * Having no refresh key makes a refresh start again from page 0.
     */
    override fun getRefreshKey(state: PagingState<Int, HostDataLocal>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, HostDataLocal> {
        return try {
            // Keys count pages from 0 and go up by one per page, whatever loadSize is.
            val page = params.key ?: 0
            val loadSize = params.loadSize
            Log.log(TAG, "load: params $params  ${params.key} ${loadSize}")
            val response = homeRepo.getUserHomeFeed(page, loadSize, filterId)
            Log.log(TAG, "load: response $response")
            response?.let {
                // An empty list ends paging with a null nextKey; otherwise key 2 gives nextKey 3.
                // Paging only moves forward, since prevKey is null.
                return LoadResult.Page(
                    data = it,
                    prevKey = null,
                    nextKey =
                    if (it.isEmpty()) null
                    else (params.key ?: 0) + 1
                )
            } ?: LoadResult.Error(UnKnowException())

        } catch (e: Exception) {
            Log.log(TAG, "load: $e")
            LoadResult.Error(e)
        }


    }
}
