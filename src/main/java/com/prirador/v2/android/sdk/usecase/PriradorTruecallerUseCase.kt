/*
 * Turns the Truecaller consent flow, which reports through listener callbacks, into suspending
 * calls, and passes its outcome to the code-verification use case to build a PriradorResponse.
 * startTrueCallerAuth stores a fresh deferred through startAuthentication, starts the consent on
 * the main thread and awaits that deferred, which the three callbacks complete. The resulting pair
 * then goes to verifyAuthCodeOfTrueCaller, and a caught exception goes to handleException. The
 * callbacks rely on startAuthentication having run first, because they complete the stored
 * deferred through a non-null assertion.
 */
package com.prirador.v2.android.sdk.usecase

import com.prirador.longclaw.tc.OTOAuthData
import com.prirador.longclaw.tc.OTOAuthError
import com.prirador.longclaw.tc.PriradorTrueCaller
import com.prirador.longclaw.tc.TrueCallerResultListener
import com.prirador.v2.android.sdk.dto.PriradorResponse
import com.prirador.v2.android.sdk.dto.ResponseTypes
import com.prirador.v2.android.sdk.main.PriradorSDK
import com.prirador.v2.android.sdk.main.PriradorServiceImpl
import com.prirador.v2.android.sdk.utils.Logger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

internal class PriradorTruecallerUseCase internal constructor(
    private val useCaseProvider: UseCaseProvider
): TrueCallerResultListener {

    /**
     * Replaced on each startAuthentication call, so only the latest attempt gets callback results;
     * complete returns false once the deferred is done, so a second callback is ignored.
     */
    private var deferredResult: CompletableDeferred<Pair<OTOAuthError?, OTOAuthData?>>? =  null

    override fun onSuccess(data: OTOAuthData) {
        Logger.log(data.toString())
        deferredResult!!.complete(Pair(null, data))
    }

    override fun onFailure(error: OTOAuthError) {
        deferredResult!!.complete(Pair(error, null))
    }

    /**
     * Reported on the error side, so it is treated as a failure later; a null argument gives two
     * nulls and the "truecaller sdk null error" branch.
     */
    override fun onVerificationRequired(data: OTOAuthError?) {
        deferredResult!!.complete(Pair(data, null))
    }


    /**
     * Only creates and stores the deferred; it does not wait for it to complete.
     */
    override suspend fun startAuthentication(): CompletableDeferred<Pair<OTOAuthError?, OTOAuthData?>> = coroutineScope {
        val deferredResult: CompletableDeferred<Pair<OTOAuthError?, OTOAuthData?>> = CompletableDeferred()
        this@PriradorTruecallerUseCase.deferredResult = deferredResult
        deferredResult
    }

    suspend fun verifyAuthCodeOfTrueCaller(
        data: Pair<OTOAuthError?, OTOAuthData?>,
        callback: (String) -> Unit
    ): PriradorResponse = coroutineScope {
        val responseJSON = JSONObject()
        val verifyCodeUC = useCaseProvider.verifyCodeUseCase
        // Success is decided by the presence of data, not by the absence of an error.
        if (data.second == null) {
            responseJSON.put("success", false)
            val error = data.first
            if (error != null) {
                responseJSON.put("errorMessage", error.errorMessage)
                responseJSON.put("errorCode", "${error.errorCode}")
            } else {
                responseJSON.put("errorMessage", "truecaller sdk null error")
                responseJSON.put("errorCode", "15001")
            }

            // The failure is reported on appScope without waiting, so the caller gets its 400 at
            // once and the report's result is discarded.
            PriradorServiceImpl.appScope.launch {
                verifyCodeUC(mapOf("ssoSdkResponse" to responseJSON.toString()))
            }



            // The caller sees a different error than the server: errorCode 2 with message "x" is
            // sent as "2", but returned as "truecaller: x" with "9200".
            val finalResponse = JSONObject()
            if(error != null){
                finalResponse.put("errorMessage", "truecaller: ${error.errorMessage}")
                finalResponse.put("errorCode", "9200")
            } else {
                finalResponse.put("errorMessage", "truecaller sdk null error")
                finalResponse.put("errorCode", "9200")
            }
            finalResponse.put("authType", PriradorSDK.pendingIdentifier)
            return@coroutineScope PriradorResponse(
                responseType = ResponseTypes.VERIFY,
                response = finalResponse,
                statusCode = 400
            )
        } else {
            responseJSON.put("success", true)
            // The non-null assertion holds because this branch runs only when data.second is
            // present.
            responseJSON.put("code", data.second!!.authorizationCode)

            // The authorization code is verified by the server; the uid it returns is handed on.
            val (response, uid) = verifyCodeUC(mapOf("ssoSdkResponse" to responseJSON.toString()))
            // The callback runs only when the server returns a uid.
            uid?.let(callback)
            response
        }
    }
   /**
    * Reports the exception with code 9201, or an empty message when it has none, without waiting,
    * and answers with an INITIATE response rather than VERIFY.
    */
   suspend fun handleException(error: Exception): PriradorResponse = coroutineScope{
            val verifyCodeUC = useCaseProvider.verifyCodeUseCase
            val failedJSON = JSONObject().also {
                it.put("errorMessage", error.message ?: "")
                it.put("errorCode", "9201")
            }
       PriradorServiceImpl.appScope.launch {
                verifyCodeUC(mapOf("ssoSdkResponse" to failedJSON.toString()))
            }
          return@coroutineScope PriradorResponse(ResponseTypes.INITIATE, failedJSON, 400)
        }

    /**
     * Runs the Truecaller consent for the server's state and waits for its outcome; an exception
     * on the way is returned instead of the outcome.
     */
    suspend fun startTrueCallerAuth(state: String): Pair<Exception?, Pair<OTOAuthError?, OTOAuthData?>?> =
        try {
            // The deferred must exist before authenticate runs, so that callbacks fired during or
            // after it have something to complete.
            val result = startAuthentication()
            val activity = PriradorSDK.serviceImpl!!.activity
            withContext(Dispatchers.Main) {
                PriradorTrueCaller(activity, this@PriradorTruecallerUseCase).authenticate(state)
            }
            Pair(null, result.await())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Pair(e, null)
        }
}
