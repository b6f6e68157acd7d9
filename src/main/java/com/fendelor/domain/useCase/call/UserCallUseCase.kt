/*
 * Call actions such as random creator matching, call requests, RTM token fetch, ending calls and
 * deleting history are forwarded to CallRepo, and each Result is returned unchanged. Call history
 * is exposed as a paged Flow: a Pager asks for a new CreatorCallHistoryPagingSource whenever it
 * needs one, maps each entry to UserCallHistoryUiData, and then groups the entries by date. The
 * online filter is shared mutable state in this singleton and is read only when a paging source is
 * built.
 */
package com.fendelor.domain.useCase.call

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.map
import com.fendelor.data.local.call.CallEndLocal
import com.fendelor.data.local.call.RTMResponseLocal
import com.fendelor.data.local.call.UserCallRandomDataLocal
import com.fendelor.data.local.call.UserCallRequestLocal
import com.fendelor.data.local.profile.CallHistoryContentLocal
import com.fendelor.data.local.profile.DeleteAllCallLocal
import com.fendelor.data.local.profile.UserCallHistoryUiData
import com.fendelor.data.local.profile.groupByDate
import com.fendelor.data.local.profile.toUserHistoryData
import com.fendelor.domain.pagingSource.CreatorCallHistoryPagingSource
import com.fendelor.domain.repository.repo.call.CallRepo
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * User call use case.
 * Handles user API calls for random creator matching and call history.
 */
@Singleton
class UserCallUseCase @Inject constructor(
    private val callRepo: CallRepo
) {
    /**
     * Stays null until the setter is called and is passed on as is. Because the class is a
     * singleton, the value carries over to every later caller.
     */
    private var isOnlineEnable: Boolean? = null
    
    /**
     * Set online filter for call history.
     */
    fun setIsOnelineEnable(enable: Boolean) {
        // Only paging sources created after this call see the new value, so existing history data
        // changes only after the pager makes a new source, for example on refresh.
        isOnlineEnable = enable
    }

    suspend fun getRandomCreator(userId: Long, type: String): Result<UserCallRandomDataLocal> =
        callRepo.randomCallWithCreatorId(userId, type)

    suspend fun callRequest(userId: Long, type: String): Result<UserCallRequestLocal> =
        callRepo.callRequest(userId, type)

    suspend fun getRtmToken(userId: Long): Result<RTMResponseLocal> =
        callRepo.getRtmToken(userId)

    suspend fun userEndCall(callId: Long, callEndData: String? = null): Result<CallEndLocal> =
        callRepo.userEndCall(callId, callEndData)

    suspend fun deleteCallHistory(ids: List<Long>, from: List<Long>): Result<DeleteAllCallLocal> =
        callRepo.deleteCallHistory(ids, from)

    /**
     * Loads 20 items first and 20 per page after that. A prefetch distance of 20 asks for the next
     * page while the last 20 loaded items are still unseen, so loading runs about one page ahead.
     */
    fun getUserHistory(): Flow<PagingData<UserCallHistoryUiData>> {
        return Pager(
            config = PagingConfig(
                pageSize = 20,
                prefetchDistance = 20,
                enablePlaceholders = false,
                initialLoadSize = 20
            ),
            pagingSourceFactory = { createHistoryPagingSource() }
        ).flow
            .map { pagingData ->
                pagingData.map<_, UserCallHistoryUiData> { it.toUserHistoryData() }
            }
            .groupByDate()
    }
    
    /**
     * Create paging source for call history.
     */
    private fun createHistoryPagingSource(): PagingSource<Int, CallHistoryContentLocal> {
        // The pager runs this factory for each new generation, so isOnlineEnable is read at that
        // moment and not when getUserHistory was called.
        return CreatorCallHistoryPagingSource(
            callRepo,
            false,
            isOnlineEnable
        )
    }
    
    /**
     * Delete all call history.
     */
    suspend fun deleteAllCall(): Result<DeleteAllCallLocal> =
        callRepo.deleteAllCall()
}
