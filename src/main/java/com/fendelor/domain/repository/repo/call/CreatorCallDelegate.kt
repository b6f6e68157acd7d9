/*
 * Lists the suspend operations a creator-side call flow uses: going online or refreshing that
 * state, reading room stats, prompts and the call summary, sending in-call nudges, establishing a
 * call and ending it. Each wraps its response in a Result.
 */
package com.fendelor.domain.repository.repo.call

import com.fendelor.data.data.payment.CallSummaryResponse
import com.fendelor.data.local.call.CallEndLocal
import com.fendelor.data.local.call.CallEstablishLocal
import com.fendelor.data.local.call.CallStatsLocal
import com.fendelor.data.local.call.CreatorCallPromptsLocal
import com.fendelor.data.local.call.CreatorGoOnlineLocal
import com.fendelor.data.local.call.EmptyDataLocal
import com.fendelor.data.remote.apiBody.SendDataNudgeBody

interface CreatorCallDelegate {
    suspend fun goOnline(): Result<CreatorGoOnlineLocal>
    suspend fun goOnlineRefresh(): Result<CreatorGoOnlineLocal>
    suspend fun getRoomStats(): Result<CallStatsLocal>
    suspend fun sendInCallNudge(body: SendDataNudgeBody): Result<EmptyDataLocal>
    suspend fun callEstablish(callId: Long, callSSId: Long): Result<CallEstablishLocal>
    /**
     * stopSession defaults to true and reason to null, so a bare creatorEndCall(callId) uses both
     * defaults.
     */
    suspend fun creatorEndCall(callId: Long, stopSession:Boolean = true,reason: String? = null): Result<CallEndLocal>
    suspend fun getPrompts(language: String): Result<CreatorCallPromptsLocal>
    suspend fun getCallSummary(): Result<CallSummaryResponse>

}
