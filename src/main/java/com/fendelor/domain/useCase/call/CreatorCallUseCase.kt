/*
 * Exposes the creator's call operations as one injected class over CallRepo. Each suspend method
 * forwards to one repository method and passes back the Result it gets without further handling.
 * The only method that adds logic is getCreatorHistory, which builds a Pager with pages of 20
 * items, a prefetch distance of 20 and no placeholders. It maps each item with
 * toCreatorHistoryData, groups items with groupByDate and drops equal consecutive emissions with
 * distinctUntilChanged. The class keeps no state besides the repository, so it enforces no order
 * of calls.
 */
package com.fendelor.domain.useCase.call

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import com.fendelor.data.local.call.AgoraVolumeData
import com.fendelor.data.local.call.CallEndLocal
import com.fendelor.data.local.call.CallEstablishLocal
import com.fendelor.data.local.call.CallStatsLocal
import com.fendelor.data.local.call.CreatorCallPromptsLocal
import com.fendelor.data.local.call.CreatorGoOnlineLocal
import com.fendelor.data.local.call.EmptyDataLocal
import com.fendelor.data.local.call.NotifyUserDataLocal
import com.fendelor.data.local.call.RTMResponseLocal
import com.fendelor.data.local.profile.CreatorCallHistoryUiData
import com.fendelor.data.local.profile.DeleteAllCallLocal
import com.fendelor.data.local.profile.groupByDate
import com.fendelor.data.local.profile.toCreatorHistoryData
import com.fendelor.data.remote.apiBody.SendDataNudgeBody
import com.fendelor.domain.pagingSource.CreatorCallHistoryPagingSource
import com.fendelor.domain.repository.repo.call.CallRepo
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Because the class holds only the callRepo reference and no mutable state, one shared instance
 * can serve every caller.
 */
@Singleton
class CreatorCallUseCase @Inject constructor(
    private val callRepo: CallRepo
) {

    // ------------------------------------------------------------------ //
    //  PREPARATION PHASE                                                   //
    // ------------------------------------------------------------------ //

    suspend fun goOnline(): Result<CreatorGoOnlineLocal> =
        callRepo.goOnline()

    /**
     * This returns the same CreatorGoOnlineLocal type as goOnline, but it goes through a separate
     * repository method.
     */
    suspend fun goOnlineRefresh(): Result<CreatorGoOnlineLocal> =
        callRepo.goOnlineRefresh()

    /** The prompts for a session of [type]: "CALL" (the default) or "CHAT". */
    suspend fun getPrompts(type: String = "CALL"): Result<CreatorCallPromptsLocal> =
        callRepo.getPrompts(type)

    suspend fun getRoomStats(): Result<CallStatsLocal> =
        callRepo.getRoomStats()

    /**
     * The uid is passed on unchanged as a Long, the same type that callEstablished takes.
     */
    suspend fun getRtmToken(uid: Long): Result<RTMResponseLocal> =
        callRepo.getRtmToken(uid)

    /**
     * The cast is unchecked because of generic erasure. It only changes the static type of the
     * Result, so the list elements are not checked at this point.
     */
    suspend fun getNotifyUserList(channelName: String): Result<List<NotifyUserDataLocal>> =
        callRepo.getNotifyUserList(channelName) as Result<List<NotifyUserDataLocal>>

    suspend fun notifyUser(userId: Long, message: String): Result<EmptyDataLocal> =
        callRepo.notifyUser(userId, message)

    suspend fun callEstablished(callId: Long, uid: Long): Result<CallEstablishLocal> =
        callRepo.callEstablish(callId, uid)

    /**
     * Both ids are packed into a SendDataNudgeBody in the order callId, userId before the
     * repository is called.
     */
    suspend fun sendInCallNudge(callId: Long, userId: Long): Result<EmptyDataLocal> =
        callRepo.sendInCallNudge(
            SendDataNudgeBody(callId, userId)
        )

    /**
     * The whole volume list goes to the repository in a single call, and an empty list is passed
     * on as it is.
     */
    suspend fun sendAudioCallVolumeData(
        callId: Long,
        agoraVolumeList: List<AgoraVolumeData>
    ): Result<EmptyDataLocal> =
        callRepo.sendAudioCallVolumeData(callId, agoraVolumeList)

    // ------------------------------------------------------------------ //
    //  CALL HISTORY
    // ------------------------------------------------------------------ //

    fun getCreatorHistory(): Flow<PagingData<CreatorCallHistoryUiData>> =
        Pager(
            config = PagingConfig(pageSize = 20, prefetchDistance = 20, enablePlaceholders = false),
            pagingSourceFactory = { CreatorCallHistoryPagingSource(callRepo, true) }
        ).flow.map { pagingData ->
            pagingData.map { it.toCreatorHistoryData() }
        }.groupByDate().distinctUntilChanged()

    /**
     * Both id lists are forwarded as given, and nothing here checks that they have matching
     * lengths.
     */
    suspend fun deleteCallHistory(historyIds: List<Long>, callIds: List<Long>): Result<DeleteAllCallLocal> =
        callRepo.deleteCallHistory(historyIds, callIds)

    // ------------------------------------------------------------------ //
    //  IN-CALL ACTIONS                                                     //
    // ------------------------------------------------------------------ //

    suspend fun creatorEndCall(
        callId: Long,
        isConsiderForFirstCallBonus: Boolean = true,
        videoPlayed: String? = null,
    ): Result<CallEndLocal> =
        callRepo.creatorEndCall(
            callId,
            isConsiderForFirstCallBonus,
            videoPlayed,
        )

    /**
     * This takes no ids, yet it returns the same DeleteAllCallLocal type as deleteCallHistory.
     */
    suspend fun deleteAllCall(): Result<DeleteAllCallLocal> =
        callRepo.deleteAllCall()
}
