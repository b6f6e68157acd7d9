/*
 * Makes user-side call requests, random calls and call endings through UserCallApi, which is
 * injected once as a singleton. Each method passes the API's raw response, together with a
 * converter, to getLocalResponse from BaseConverter, which yields a Result of the local type. The
 * converters sit in the companion so that ResponseMapper can call them without an instance.
 */
package com.fendelor.domain.repository.impl.call

import com.fendelor.data.local.call.CallEndLocal
import com.fendelor.data.local.call.UserCallRandomDataLocal
import com.fendelor.data.local.call.UserCallRequestLocal
import com.fendelor.data.remote.call.CallEndResponse
import com.fendelor.data.remote.call.UserCallRandomDataRemote
import com.fendelor.data.remote.call.UserCallRequestResponse
import com.fendelor.domain.apiService.call.UserCallApi
import com.fendelor.domain.repository.base.BaseConverter
import com.fendelor.domain.repository.repo.call.UserCallDelegate

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UserCallDelegateImpl @Inject constructor(
    private val callApi: UserCallApi,
) : BaseConverter(), UserCallDelegate {

    /**
     * The API call runs as argument evaluation, so it finishes before getLocalResponse receives
     * the response.
     */
    override suspend fun callRequest(
        creatorId: Long,
        callType: String,
    ): Result<UserCallRequestLocal> =
        getLocalResponse(
            callApi.callRequest(creatorId, callType),
            ::toCallRequestLocal,
        )

    override suspend fun randomCallWithCreatorId(
        creatorId: Long,
        callType: String,
    ): Result<UserCallRandomDataLocal> =
        getLocalResponse(
            callApi.callRequestRandom(
                creatorId,
                callType,
            ),
            ::toRandomCallLocal,
        )

    /**
     * A null callMode is passed to the API unchanged.
     */
    override suspend fun userEndCall(
        callId: Long,
        callMode: String?,
    ): Result<CallEndLocal> =
        getLocalResponse(
            callApi.userCallEnd(
                callId,
                callMode,
            ),
            ::toEndCallLocal,
        )

    /**
     * Each converter here only delegates to the response's own toLocal.
     */
    companion object {
        fun toCallRequestLocal(response: UserCallRequestResponse): UserCallRequestLocal {
            return response.toLocal()
        }

        fun toRandomCallLocal(
            response: UserCallRandomDataRemote
        ): UserCallRandomDataLocal {
            return response.toLocal()
        }

        fun toEndCallLocal(response: CallEndResponse): CallEndLocal {
            return response.toLocal()
        }
    }
}
