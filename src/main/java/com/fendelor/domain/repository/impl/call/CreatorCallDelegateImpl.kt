/*
 * Runs the creator side of a call by forwarding each operation to CreatorCallApi and turning the
 * remote response into a local model through BaseConverter's getLocalResponse, paired with that
 * response type's toLocal mapper. Calls that act on the current room first read its id from
 * DataStoreManager, so whatever id is saved there decides which room is refreshed or measured. The
 * class keeps no state of its own beyond its two injected collaborators.
 */
package com.fendelor.domain.repository.impl.call


import com.fendelor.data.data.payment.CallSummaryResponse
import com.fendelor.data.local.call.CallEndLocal
import com.fendelor.data.local.call.CallEstablishLocal
import com.fendelor.data.local.call.CallStatsLocal
import com.fendelor.data.local.call.CreatorCallPromptsLocal
import com.fendelor.data.local.call.CreatorGoOnlineLocal
import com.fendelor.data.local.call.EmptyDataLocal
import com.fendelor.data.remote.apiBody.SendDataNudgeBody
import com.fendelor.data.remote.call.CallEndResponse
import com.fendelor.data.remote.call.CallEstablishRemote
import com.fendelor.data.remote.call.CallStatsResponse
import com.fendelor.data.remote.call.CreatorCallPromptsResponse
import com.fendelor.data.remote.call.CreatorGoOnlineResponse
import com.fendelor.data.remote.call.EmptyDataResponse
import com.fendelor.domain.apiService.call.CreatorCallApi
import com.fendelor.domain.repository.base.BaseConverter
import com.fendelor.domain.repository.repo.call.CreatorCallDelegate
import com.fendelor.utilities.manager.DataStoreManager

import javax.inject.Inject

class CreatorCallDelegateImpl @Inject constructor(
    private val dataStoreManager: DataStoreManager,
    private val callApi: CreatorCallApi
) : BaseConverter(), CreatorCallDelegate {

    // Stored id read through the data store, -1 when none is saved
    private fun activeRoomId(): Long =
        (dataStoreManager.getData(6, -1L) as Number).toLong()

    override suspend fun goOnline(): Result<CreatorGoOnlineLocal> =
        getLocalResponse(callApi.goOnline(), CreatorGoOnlineResponse::toLocal)

    /**
     * Reads the id on every call instead of caching it, so a room saved after construction is
     * picked up; with nothing saved, -1 is sent to the API unchanged.
     */
    override suspend fun goOnlineRefresh(): Result<CreatorGoOnlineLocal> {
        val id = activeRoomId()
        return getLocalResponse(callApi.goOnlineRefresh(id), CreatorGoOnlineResponse::toLocal)
    }

    /**
     * Uses the same stored id as goOnlineRefresh, so both always target the same room.
     */
    override suspend fun getRoomStats(): Result<CallStatsLocal> {
        val id = activeRoomId()
        return getLocalResponse(callApi.roomStats(id), CallStatsResponse::toLocal)
    }

    override suspend fun sendInCallNudge(body: SendDataNudgeBody): Result<EmptyDataLocal> =
        getLocalResponse(callApi.sendInCallNudge(body), EmptyDataResponse::toLocal)

    override suspend fun getPrompts(creatorId: String): Result<CreatorCallPromptsLocal> =
        getLocalResponse(callApi.creatorPrompts(creatorId), CreatorCallPromptsResponse::toLocal)

    override suspend fun callEstablish(callId: Long, deviceTimerStart: Long): Result<CallEstablishLocal> =
        getLocalResponse(callApi.callEstablished(callId, deviceTimerStart), CallEstablishRemote::toLocal)

    override suspend fun creatorEndCall(id: Long, autoEnded: Boolean, reason: String?): Result<CallEndLocal> =
        getLocalResponse(callApi.creatorEndCall(id, autoEnded, reason), CallEndResponse::toLocal)

    /**
     * Unlike the other methods, this returns the API's Result as it is, with no toLocal mapping,
     * so callers get the remote CallSummaryResponse type.
     */
    override suspend fun getCallSummary(): Result<CallSummaryResponse> =
        callApi.getCallSummary()
}
