/*
 * Supplies home screen data: online hosts, real-time creator data and a paged host feed, all
 * fetched through HomeRepo. The feed depends on the mutable filterId, so setfilterId must run
 * before the feed is read or refreshed for the new filter to apply. Because the class is a
 * Singleton, that filter is shared by every caller.
 */
package com.fendelor.domain.useCase.home

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import com.fendelor.data.local.home.HostDataLocal
import com.fendelor.data.local.home.TopFeedsLocal
import com.fendelor.data.remote.home.RealTimeHostDataResponse
import com.fendelor.domain.pagingSource.UserHomeFeedPagingSource
import com.fendelor.domain.repository.repo.HomeRepo

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow

@Singleton
class HomeUseCase @Inject constructor(private val homeRepo: HomeRepo) {


    suspend fun getOnlineHosts(): Result<TopFeedsLocal> {
        // An unchecked cast: generics are erased at runtime, so a payload of another type fails
        // only where the value is later used.
        return homeRepo.getOnlineHosts() as Result<TopFeedsLocal>
    }

    suspend fun getRealTimeCreatorData(counter: Long): Result<RealTimeHostDataResponse> {
        return homeRepo.getRealTimeCreatorData(counter)
    }

    /** The creator the feed pushes for [counter], as a list: empty when none is free. */
    suspend fun getRealtimeHosts(counter: Long = 0): Result<List<HostDataLocal>> =
        homeRepo.getRealTimeCreatorData(counter).map { listOfNotNull(it.creatorDta?.toLocal()) }


    /**
     * Shared by all callers of this singleton; any caller's setfilterId changes the feed for
     * everyone.
     */
    private var filterId:Int = 1
    /**
     * Each read builds a new Pager. Its factory reads filterId whenever a paging source is
     * created, so an invalidation picks up the current filter. An initialLoadSize of 10 makes the
     * first load 10 items instead of the default three page sizes (30).
     */
    val homeFeed: Flow<PagingData<HostDataLocal>>
        get() = Pager(
            PagingConfig(pageSize = 10, prefetchDistance = 10, initialLoadSize = 10)
        ) { UserHomeFeedPagingSource(homeRepo, filterId) }.flow

    fun setfilterId(id: Int) {
        filterId = id
    }
}
