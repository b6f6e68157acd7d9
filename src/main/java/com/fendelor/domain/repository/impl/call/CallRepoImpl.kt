/*
 * Exposes the app's call operations as one repository: user-side requests go to UserCallApi,
 * history and deletion go to CallApi, and creator-side actions are forwarded to an injected
 * CreatorCallDelegate. Most methods follow the same path: they call an API, then pass a mapping
 * lambda to the inherited getLocalResponse, which turns the remote payload into a local model
 * wrapped in a Result. Members of UserCallDelegate and CreatorCallDelegate that are not overridden
 * here are supplied by Kotlin interface delegation to the injected instances. Call history
 * differs: it returns a nullable list through getInternalListResponse instead of a Result.
 */
package com.fendelor.domain.repository.impl.call

import com.fendelor.data.data.payment.CallSummaryResponse
import com.fendelor.data.local.call.AgoraVolumeData
import com.fendelor.data.local.call.CallEndLocal
import com.fendelor.data.local.call.CallEstablishLocal
import com.fendelor.data.local.call.CallStatsLocal
import com.fendelor.data.local.call.CreatorCallPromptsLocal
import com.fendelor.data.local.call.CreatorGoOnlineLocal
import com.fendelor.data.local.call.EmptyDataLocal
import com.fendelor.data.local.call.NotifyUserDataLocal
import com.fendelor.data.local.call.RTMResponseLocal
import com.fendelor.data.local.call.UserCallRandomDataLocal
import com.fendelor.data.local.call.UserCallRequestLocal
import com.fendelor.data.local.profile.CallHistoryContentLocal
import com.fendelor.data.local.profile.DeleteAllCallLocal
import com.fendelor.data.remote.apiBody.AudioCallVolumeBody
import com.fendelor.data.remote.apiBody.CallHistoryBody
import com.fendelor.data.remote.apiBody.SendDataNudgeBody
import com.fendelor.data.remote.profile.CreatorCallHistoryContentReponse
import com.fendelor.domain.apiService.call.CallApi
import com.fendelor.domain.apiService.call.UserCallApi
import com.fendelor.domain.repository.base.BaseConverter
import com.fendelor.domain.repository.repo.call.CallRepo
import com.fendelor.domain.repository.repo.call.CreatorCallDelegate
import com.fendelor.domain.repository.repo.call.UserCallDelegate

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Scoped as a singleton, so every consumer in its injection scope shares the same API services and
 * delegates.
 */
@Singleton
internal class CallRepoImpl @Inject constructor(
    private val callApi: CallApi,
    private val userCallApi: UserCallApi,
    private val userCallDelegate: UserCallDelegate,
    private val creatorCallDelegate: CreatorCallDelegate
) : BaseConverter(), CallRepo, UserCallDelegate by userCallDelegate, CreatorCallDelegate by creatorCallDelegate {

    override suspend fun callRequest(userId: Long, type: String): Result<UserCallRequestLocal> {
        return userCallApi.callRequest(userId, type).getLocalResponse { it.toLocal() }
    }

    override suspend fun userEndCall(callId: Long, reason: String?): Result<CallEndLocal> {
        return userCallApi.userCallEnd(callId, reason).getLocalResponse { it.toLocal() }
    }

    /**
     * This and the other explicit creator overrides forward to creatorCallDelegate, the same
     * object that backs the interface delegation, so the delegate defines creator behaviour.
     */
    override suspend fun creatorEndCall(
        callId: Long,
        goOffline: Boolean,
        reason: String?,
    ): Result<CallEndLocal> = creatorCallDelegate.creatorEndCall(callId, goOffline, reason)



    override suspend fun deleteAllCall(): Result<DeleteAllCallLocal> {
        return callApi.deleteAllCall().getLocalResponse { it.toLocal() }
    }

    override suspend fun deleteCallHistory(
        callId: List<Long>,
        chatIds: List<Long>
    ): Result<DeleteAllCallLocal> {
        // Both id lists go in a single CallHistoryBody, so calls and chats are removed by one
        // request.
        return callApi.deleteCallHistory(CallHistoryBody(callId, chatIds)).getLocalResponse { it.toLocal() }
    }

    override suspend fun getNotifyUserList(type: String): Result<List<NotifyUserDataLocal>> {
        // A null users field becomes an empty list, so the mapped value is never null.
        return userCallApi.getNotifyUserList(type).getLocalResponse { it.users?.map { user -> user.toLocal() } ?: emptyList() }
    }

    override suspend fun getRtmToken(userId: Long): Result<RTMResponseLocal> {
        return userCallApi.getRtmToken(userId).getLocalResponse { it.toLocal() }
    }

    override suspend fun sendAudioCallVolumeData(
        callId: Long,
        volumeData: List<AgoraVolumeData>
    ): Result<EmptyDataLocal> {
        // Each AgoraVolumeData sample is converted with toRemote and sent with callId in one body,
        // so an empty list still sends a body with no samples.
        return userCallApi.sendAudioCallVolumeData(
            AudioCallVolumeBody(callId, volumeData.map { it.toRemote() })
        ).getLocalResponse { it.toLocal() }
    }

    override suspend fun getRoomStats(): Result<CallStatsLocal> = creatorCallDelegate.getRoomStats()

    override suspend fun getPrompts(callId: String): Result<CreatorCallPromptsLocal> =
        creatorCallDelegate.getPrompts(callId)

    override suspend fun getCallSummary(): Result<CallSummaryResponse> = creatorCallDelegate.getCallSummary()

    override suspend fun sendInCallNudge(body: SendDataNudgeBody): Result<EmptyDataLocal> =
        creatorCallDelegate.sendInCallNudge(body)

    override suspend fun goOnline(): Result<CreatorGoOnlineLocal> = creatorCallDelegate.goOnline()

    override suspend fun goOnlineRefresh(): Result<CreatorGoOnlineLocal> = creatorCallDelegate.goOnlineRefresh()

    /*
            *
            * Call History
            *
            * */

    override suspend fun getHistory(
        isRefresh: Boolean,
        page: Int,
        count: Int,
        missedCallOnly: Boolean?
    ): List<CallHistoryContentLocal>? {
        // The mapping keeps null when the response list is null, and otherwise converts each item
        // through CreatorCallHistoryContentReponse.toLocal.
        return callApi.getCallHistory(isRefresh, page, count, missedCallOnly)
            .getInternalListResponse { it?.map { reponse -> CreatorCallHistoryContentReponse.toLocal(reponse) } }
    }

    /**
     * Sends the creator id and userType to the random-call endpoint and maps the reply to
     * UserCallRandomDataLocal.
     */
    override suspend fun randomCallWithCreatorId(
        id: Long,
        userType: String,
    ): Result<UserCallRandomDataLocal> {
        return userCallApi.callRequestRandom(id, userType)
            .getLocalResponse { it.toLocal() }
    }

    override suspend fun notifyUser(notifyUserId: Long, callId: String): Result<EmptyDataLocal> {
        return userCallApi.notifyUser(notifyUserId, callId)
            .getLocalResponse { it.toLocal() }
    }

    override suspend fun callEstablish(
        notifyUserId: Long,
        callId: Long,
    ): Result<CallEstablishLocal> =
        creatorCallDelegate.callEstablish(notifyUserId, callId)


}
