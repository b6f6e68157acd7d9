/*
 * Shared base for repositories that call a Ktor HttpClient and turn each response into a Kotlin
 * Result. Both response helpers first check connectivity through the lazily resolved
 * NetworkManager, then run the call on the IO dispatcher and parse the body into a wrapper type.
 * They accept the body only when both the HTTP status and the body's own code equal HttpCodes.OK.
 * Any other outcome is mapped to a typed exception by throwExceptionBasedOnResponseCode and
 * captured as a failure. The network and data store managers come from a Hilt entry point, looked
 * up from the application context on first use.
 */
package com.fendelor.domain.repository.base

import android.content.Context
import com.fendelor.data.data.annotations.HttpCodes
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.data.base.PaginatedBaseData
import com.fendelor.domain.di.EntryPointInstanceProvider
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.AllCreatorsAreOfflineException
import com.fendelor.utilities.exceptions.BadRequestException
import com.fendelor.utilities.exceptions.CallNotFoundException
import com.fendelor.utilities.exceptions.CreatorAlreadyInCallException
import com.fendelor.utilities.exceptions.CreatorCallRateNotDefinedException
import com.fendelor.utilities.exceptions.CreatorIsBusyException
import com.fendelor.utilities.exceptions.CreatorIsOfflineException
import com.fendelor.utilities.exceptions.CreatorNotEnabledForOnlineException
import com.fendelor.utilities.exceptions.CreatorOfflineOrBusyException
import com.fendelor.utilities.exceptions.ForceUpdateException
import com.fendelor.utilities.exceptions.InternalServerException
import com.fendelor.utilities.exceptions.InvalidCreatorIdException
import com.fendelor.utilities.exceptions.InvalidCreatorSessionIdException
import com.fendelor.utilities.exceptions.InvalidNameException
import com.fendelor.utilities.exceptions.InvalidPanNumberException
import com.fendelor.utilities.exceptions.InvalidUpiIdException
import com.fendelor.utilities.exceptions.NoInternetException
import com.fendelor.utilities.exceptions.NoPaymentDetailsFoundException
import com.fendelor.utilities.exceptions.NotEnoughBalance
import com.fendelor.utilities.exceptions.PayoutWithdrawException
import com.fendelor.utilities.exceptions.RestrictLoginException
import com.fendelor.utilities.exceptions.SocketNotConnectedException
import com.fendelor.utilities.exceptions.SomethingWentWrongException
import com.fendelor.utilities.exceptions.UnKnowException
import com.fendelor.utilities.exceptions.UpiVerifyException
import com.fendelor.utilities.exceptions.UserRoleInvalidException
import com.fendelor.utilities.manager.DataStoreManager
import com.fendelor.utilities.network.NetworkManager
import dagger.hilt.android.EntryPointAccessors
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.request
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

const val TAG = "BaseRepository"

open class BaseRepository(
    val context: Context,
    httpClient: HttpClient
) : BaseApiCalls(httpClient = httpClient) {

    /**
     * Kept public because the public inline functions below read it, and Kotlin forbids a public
     * inline body from touching private members.
     */
    val networkManager: NetworkManager by lazy {
        entryPointProvider.provideNetworkManager()
    }

    /**
     * Used only when a response code asks for a forced app update.
     */
    private val dataStoreManager: DataStoreManager by lazy {
        entryPointProvider.provideDataStoreManager()
    }

    fun isNetworkAvailable(): Boolean {
        return networkManager.isInternetAvailable()
    }

    /**
     * T is reified so that body<BaseData<T>>() can deserialize with the caller's concrete type.
     * Everything inside runCatching, including the connectivity check, ends up as a failed Result
     * instead of propagating.
     */
    suspend inline fun <reified T> getNormalResponseKtor(
        crossinline networkCall: suspend () -> HttpResponse
    ): Result<T> {
        return withContext(Dispatchers.IO) {
            runCatching {
                // Fails before any request is made, so an offline device never reaches
                // networkCall.
                if (!networkManager.isInternetAvailable()) {
                    throw NoInternetException()
                }
                // The body is parsed before the status is checked, so even a non-OK reply must
                // parse as BaseData; if it does not, the parse error itself becomes the failure.
                networkCall().let { response ->
                    val body = response.body<BaseData<T>>()
                    Log.d("BaseRepository", "getNormalResponseKtor: url -> ${response.request.url}")
                    Log.d("BaseRepository", "getNormalResponseKtor: headers -> ${response.request.headers}")
                    Log.d("BaseRepository", "getNormalResponseKtor: request body -> ${response.request.content}")
                    Log.d("BaseRepository", "getNormalResponseKtor: body -> $body")
                    // Two checks must pass. HTTP 200 with body.code OK returns data. HTTP 200 with
                    // any other body code is mapped from that code. A non-200 status is also
                    // mapped from the body code, not from the HTTP status.
                    if (response.status.value == HttpCodes.OK) {
                        when (body.code) {
                            HttpCodes.OK -> {
                                return@runCatching body.data as T
                            }
                            else -> {
                                // The mapper returns the exception rather than throwing it, so the
                                // throw here is what ends runCatching. When the body has no
                                // message, the HTTP status description is used.
                                throw throwExceptionBasedOnResponseCode(
                                    responseCode = body.code,
                                    message = body.message ?: response.status.description
                                )
                            }
                        }
                    } else {
                        // Here too the exception type comes from the code in the body, not from
                        // the HTTP status value.
                        throw throwExceptionBasedOnResponseCode(
                            responseCode = body.code,
                            message = body.message ?: ""
                        )
                    }
                }
            }.onFailure {
                // Only logs; the failed Result is returned unchanged.
                Log.d("BaseRepository", "getNormalResponseKtor: exception $it")
            }
        }
    }

    /**
     * Follows the same flow as getNormalResponseKtor but parses PaginatedBaseData. It returns only
     * the content list of the page, which is null when the body has no data.
     */
    suspend inline fun <reified T> getPaginatedResponseKtor(
        crossinline networkCall: suspend () -> HttpResponse
    ): Result<List<T>?> {
        return withContext(Dispatchers.IO) {
            runCatching {
                if (!networkManager.isInternetAvailable()) {
                    throw NoInternetException()
                }
                // The catch only logs and rethrows, so runCatching still turns the exception into
                // a failed Result.
                try {
                    networkCall().let { response ->
                        val body = response.body<PaginatedBaseData<T>>()
                        Log.d("BaseRepository", "getNormalResponseKtor: code -> ${response.request.url}")
                        Log.d("BaseRepository", "getNormalResponseKtor: headers -> ${response.request.headers}")
                        Log.d("BaseRepository", "getNormalResponseKtor: request body -> ${response.request.content}")
                        Log.d("BaseRepository", "getNormalResponseKtor: body -> $body")
                        if (response.status.value == HttpCodes.OK) {
                            when (body.code) {
                                HttpCodes.OK -> {
                                    // Gives a null list rather than a failure when body.data is
                                    // missing.
                                    return@runCatching body.data?.content
                                }
                                else -> {
                                    throw throwExceptionBasedOnResponseCode(
                                        responseCode = body.code,
                                        message = body.message ?: response.status.description
                                    )
                                }
                            }
                        } else {
                            throw throwExceptionBasedOnResponseCode(
                                responseCode = body.code,
                                message = body.message ?: response.status.description
                            )
                        }
                    }
                } catch (e: Exception) {
                    Log.d("BaseRepository", "getPaginatedResponse: ${e.message}")
                    throw e
                }
            }
        }
    }

    /**
     * Declared after the properties that use it. This works because those properties are lazy and
     * only read it on first access after construction.
     */
    private val entryPointProvider: EntryPointInstanceProvider by lazy {
        EntryPointAccessors.fromApplication(context, EntryPointInstanceProvider::class.java)
    }

    /*
        *    Here We Are Calling different exceptions based upon HTTP response Code
    */
    fun throwExceptionBasedOnResponseCode(@HttpCodes responseCode: Int?, message: String): Exception {
        Log.d("BaseRepository", "throwExceptionBasedOnResponseCode: $responseCode $message")
        when (responseCode) {
            HttpCodes.SOMETHING_WENT_WRONG -> return SomethingWentWrongException(message)
            HttpCodes.CREATOR_OFFLINE_OR_BUSY -> return CreatorOfflineOrBusyException(message)
            HttpCodes.ALL_CREATORS_ARE_BUSY_OR_OFFLINE -> return AllCreatorsAreOfflineException(message)
            HttpCodes.NOT_ENOUGH_BALANCE -> return NotEnoughBalance(message)
            HttpCodes.USER_ROLE_INVALID -> return UserRoleInvalidException(message)
            HttpCodes.CREATOR_ALREADY_IN_CALL -> return CreatorAlreadyInCallException(message)
            HttpCodes.CREATOR_CALL_RATE_NOT_DEFINED -> return CreatorCallRateNotDefinedException(message)
            HttpCodes.CREATOR_NOT_ENABLED_FOR_ONLINE -> return CreatorNotEnabledForOnlineException(message)
            HttpCodes.INVALID_CREATOR_SESSION_ID -> return InvalidCreatorSessionIdException(message)
            HttpCodes.INVALID_CREATOR_ID -> return InvalidCreatorIdException(message)
            HttpCodes.CREATOR_IS_OFFLINE -> return CreatorIsOfflineException(message)
            HttpCodes.CREATOR_IS_BUSY -> return CreatorIsBusyException(message)
            HttpCodes.CALL_NOT_FOUND -> return CallNotFoundException(message)
            HttpCodes.INVALID_UPI_ID -> return InvalidUpiIdException(message)
            HttpCodes.INVALID_PAN -> return InvalidPanNumberException(message)
            HttpCodes.INVALID_NAME -> return InvalidNameException(message)
            HttpCodes.PAYMENT_DATA_NOT_FOUND -> return NoPaymentDetailsFoundException(message)
            HttpCodes.SOCKET_NOT_CONNECTED -> return SocketNotConnectedException(message)
            HttpCodes.RESTRICT_LOGIN_CODE -> return RestrictLoginException(message)
            HttpCodes.FORCE_UPDATE -> {
                // The data store flag is set every time this code is mapped, before the exception
                // is returned, so the update trigger fires even if the caller ignores the failure.
                dataStoreManager.triggerForeceAppUpdate()
                return ForceUpdateException(message)
            }
            HttpCodes.ERROR_IN_VERIFYING_UPI -> return UpiVerifyException(message)
            HttpCodes.ERROR_IN_WITHDRAW -> return PayoutWithdrawException(message)
            HttpCodes.BAD_REQUEST -> return BadRequestException(message)
            HttpCodes.INTERNAL_SERVER -> return InternalServerException(message)
            else -> return UnKnowException(message)
        }
    }

}
