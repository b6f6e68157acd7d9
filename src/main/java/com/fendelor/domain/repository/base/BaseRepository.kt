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

/**
 * Public top-level constant, usable as a log tag wherever imported.
 */
const val TAG = "BaseRepository"

open class BaseRepository(
    val context: Context,
    httpClient: HttpClient
) : BaseApiCalls(httpClient = httpClient) {

    val networkManager: NetworkManager by lazy {
        entryPointProvider.provideNetworkManager()
    }

    private val dataStoreManager: DataStoreManager by lazy {
        entryPointProvider.provideDataStoreManager()
    }

    fun isNetworkAvailable(): Boolean {
        return networkManager.isInternetAvailable()
    }

    /**
     * Inline and reified so body<BaseData<T>>() keeps the real T at runtime. Because it is public
     * and inline, everything it reads (networkManager, throwExceptionBasedOnResponseCode) must
     * stay public too.
     */
    suspend inline fun <reified T> getNormalResponseKtor(
        crossinline networkCall: suspend () -> HttpResponse
    ): Result<T> {
        return withContext(Dispatchers.IO) {
            // All failures, including NoInternetException, come back as Result.failure and are
            // never thrown to the caller.
            runCatching {
                if (!networkManager.isInternetAvailable()) {
                    throw NoInternetException()
                }
                // The body is decoded before the status check, so error responses must also parse
                // as BaseData. If they don't, the decode exception is what the Result carries, not
                // a mapped one.
                networkCall().let { response ->
                    val body = response.body<BaseData<T>>()
                    Log.d("BaseRepository", "getNormalResponseKtor: url -> ${response.request.url}")
                    Log.d("BaseRepository", "getNormalResponseKtor: headers -> ${response.request.headers}")
                    Log.d("BaseRepository", "getNormalResponseKtor: request body -> ${response.request.content}")
                    Log.d("BaseRepository", "getNormalResponseKtor: body -> $body")
                    // Success needs both the HTTP status and the code inside the body to be 200.
                    // An HTTP 200 with any other body code still fails.
                    if (response.status.value == 200) {
                        when (body.code) {
                            200 -> {
                                return@runCatching body.data as T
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
                            message = body.message ?: ""
                        )
                    }
                }
            }.onFailure {
                Log.d("BaseRepository", "getNormalResponseKtor: exception $it")
            }
        }
    }

    suspend inline fun <reified T> getPaginatedResponseKtor(
        crossinline networkCall: suspend () -> HttpResponse
    ): Result<List<T>?> {
        return withContext(Dispatchers.IO) {
            runCatching {
                if (!networkManager.isInternetAvailable()) {
                    throw NoInternetException()
                }
                try {
                    networkCall().let { response ->
                        val body = response.body<PaginatedBaseData<T>>()
                        Log.d("BaseRepository", "getNormalResponseKtor: code -> ${response.request.url}")
                        Log.d("BaseRepository", "getNormalResponseKtor: headers -> ${response.request.headers}")
                        Log.d("BaseRepository", "getNormalResponseKtor: request body -> ${response.request.content}")
                        Log.d("BaseRepository", "getNormalResponseKtor: body -> $body")
                        if (response.status.value == 200) {
                            when (body.code) {
                                200 -> {
                                    // A 200 with no data gives a successful null, not an empty
                                    // list.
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
     * Declared below the lazies that use it. That is fine only because those lazies read it on
     * first access, after construction.
     */
    private val entryPointProvider: EntryPointInstanceProvider by lazy {
        // Hilt entry point built from the application context, used to get dependencies that are
        // not constructor-injected here.
        EntryPointAccessors.fromApplication(context, EntryPointInstanceProvider::class.java)
    }

    /*
        *    Here We Are Calling different exceptions based upon HTTP response Code
    */
    fun throwExceptionBasedOnResponseCode(@HttpCodes responseCode: Int?, message: String): Exception {
        Log.d("BaseRepository", "throwExceptionBasedOnResponseCode: $responseCode $message")
        when (responseCode) {
            1001 -> return SomethingWentWrongException(message)
            1002 -> return CreatorOfflineOrBusyException(message)
            1003 -> return AllCreatorsAreOfflineException(message)
            1004 -> return NotEnoughBalance(message)
            1005 -> return UserRoleInvalidException(message)
            1006 -> return CreatorAlreadyInCallException(message)
            1007 -> return CreatorCallRateNotDefinedException(message)
            1008 -> return CreatorNotEnabledForOnlineException(message)
            1009 -> return InvalidCreatorSessionIdException(message)
            1010 -> return InvalidCreatorIdException(message)
            1011 -> return CreatorIsOfflineException(message)
            1012 -> return CreatorIsBusyException(message)
            1013 -> return CallNotFoundException(message)
            2001 -> return InvalidUpiIdException(message)
            2002 -> return InvalidPanNumberException(message)
            2003 -> return InvalidNameException(message)
            2004 -> return NoPaymentDetailsFoundException(message)
            4040 -> return SocketNotConnectedException(message)
            4041 -> return RestrictLoginException(message)
            // The only branch with a side effect: it flags a forced app update in the data store
            // before returning the exception.
            4000 -> {
                dataStoreManager.triggerForeceAppUpdate()
                return ForceUpdateException(message)
            }
            6001 -> return UpiVerifyException(message)
            6002 -> return PayoutWithdrawException(message)
            400 -> return BadRequestException(message)
            500 -> return InternalServerException(message)
            else -> return UnKnowException(message)
        }
    }

}
