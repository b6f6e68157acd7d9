/*
 * Declares the user-side call operations: requesting a call, random matching with a creator id,
 * and ending a call, each returning a Result.
 */
package com.fendelor.domain.repository.repo.call

import com.fendelor.data.local.call.CallEndLocal
import com.fendelor.data.local.call.UserCallRandomDataLocal
import com.fendelor.data.local.call.UserCallRequestLocal

interface UserCallDelegate {
    suspend fun callRequest(creatorId: Long, type: String): Result<UserCallRequestLocal>
    /**
     * reason is optional and defaults to null.
     */
    suspend fun userEndCall(callId: Long,reason: String? = null): Result<CallEndLocal>
    suspend fun randomCallWithCreatorId(creatorId: Long, source: String):Result<UserCallRandomDataLocal>

}
