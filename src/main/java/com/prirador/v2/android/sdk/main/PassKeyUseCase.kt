/*
 * Runs a passkey sign-in or registration through the Android Credential Manager and passes the
 * resulting WebAuthn JSON to verifyCodeUseCase.submitWebAuthnResponse. invoke reads the request
 * flag and picks one of the two private flows. Each flow returns an ApiResponse carrying either
 * the credential's response JSON or an error object from buildErrorJson. invoke then either
 * forwards the success JSON or turns the error into a failed Result holding an ApiException.
 */
package com.prirador.v2.android.sdk.main

import android.content.Context
import android.os.Build
import androidx.credentials.CreatePublicKeyCredentialRequest
import androidx.credentials.CreatePublicKeyCredentialResponse
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetPasswordOption
import androidx.credentials.GetPublicKeyCredentialOption
import androidx.credentials.PublicKeyCredential
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.GetCredentialException
import com.prirador.v2.android.sdk.dto.PriradorResponse
import com.prirador.v2.android.sdk.usecase.UseCaseProvider
import com.prirador.v2.android.sdk.utils.ApiException
import com.prirador.v2.android.sdk.utils.ApiResponse
import org.json.JSONObject

/**
 * The verified response and the user's uid.
 */
internal typealias PasskeyResponse = Pair<PriradorResponse, String?>

internal class PassKeyUseCase(
    private val context: Context,
    private val useCaseProvider: UseCaseProvider
) {

    // Built on first use and used only by registerPasskey; signInViaPasskey creates its own
    // instance instead.
    private val credentialManager: CredentialManager by lazy {
        CredentialManager.create(context)
    }

    suspend operator fun invoke(requestString: String): Result<PasskeyResponse> {
        val requestJson = JSONObject(requestString)
        // optBoolean gives false when isRegistration is missing or not a boolean, so such requests
        // go to sign-in.
        val apiResponse: ApiResponse<String> = if (!requestJson.optBoolean("isRegistration")) {
            this.signInViaPasskey(requestJson.optString("data"))
        } else {
            this.registerPasskey(requestJson.optString("data"))
        }
        return when (apiResponse) {
            is ApiResponse.Success -> {
                // The Result from submitWebAuthnResponse is returned unchanged as this call's
                // outcome.
                useCaseProvider.verifyCodeUseCase.submitWebAuthnResponse(apiResponse.data!!)
            }

            is ApiResponse.Error -> {
                // optString returns an empty string, not null, for a missing key, so the fallback
                // text is used only when the error object itself is null.
                val errorMessage = apiResponse.error?.optString("errorMessage")
                val finalMsg = errorMessage
                    ?: "error: something went wrong with credential manager"
                // The status is always 500 here; the finer code stays inside the error JSON's
                // errorCode.
                val apiError = ApiException(finalMsg, apiResponse.error, 500)
                Result.failure(apiError)
            }
        }
    }

    private suspend fun registerPasskey(requestJson: String): ApiResponse<String> {
        // Below API 28 this returns an error without calling the Credential Manager, and that type
        // maps to errorCode "500".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return ApiResponse.Error(
                buildErrorJson(
                    "UNSUPPORTED_ANDROID_VERSION",
                    "Passkeys are not supported on Android version ${Build.VERSION.SDK_INT}.",
                )
            )
        }
        val createPublicKeyCredentialRequest = CreatePublicKeyCredentialRequest(requestJson)
        return try {
            val result = credentialManager.createCredential(context, createPublicKeyCredentialRequest)
            // Any other CreateCredentialResponse subtype is reported as an error, and its type
            // also maps to "500".
            if (result is CreatePublicKeyCredentialResponse) {
                ApiResponse.Success(result.registrationResponseJson)
            } else {
                ApiResponse.Error(
                    buildErrorJson(
                        "unexpected_result_type",
                        "Unexpected result type: ${result.javaClass.name}",
                    )
                )
            }
        } catch (e: CreateCredentialException) {
            val errMsg = e.message ?: "Authorization attempt failed."
            // The exception type goes through errorTypeToCode, which matches only the exact
            // strings listed there.
            ApiResponse.Error(buildErrorJson(e.type, errMsg))
        }
    }

    private suspend fun signInViaPasskey(requestJson: String): ApiResponse<String> {
        val credentialManager = CredentialManager.create(context)
        val publicKeyOption = GetPublicKeyCredentialOption(requestJson)
        val passwordOption = GetPasswordOption()
        // Both saved passwords and passkeys are offered, so a picked password reaches the else
        // branch below as an error.
        val getCredRequest = GetCredentialRequest(listOf(passwordOption, publicKeyOption))
        return try {
            val response = credentialManager.getCredential(context, getCredRequest)
            val credential = response.credential
            if (credential is PublicKeyCredential) {
                ApiResponse.Success(credential.authenticationResponseJson)
            } else {
                ApiResponse.Error(
                    buildErrorJson(
                        "unexpected_result_type",
                        "Unexpected credential type: ${credential.javaClass.simpleName}"
                    )
                )
            }
        } catch (e: GetCredentialException) {
            val errMsg = e.message ?: "Authorization attempt failed."
            ApiResponse.Error(buildErrorJson(e.type, errMsg))
        }
    }

    companion object {
        private fun errorTypeToCode(type: String): String {
            // Matching is exact after trimming: for example, "TYPE_USER_CANCELED" gives "9005",
            // while any unlisted type gives "500".
            return when (type) {
                "TYPE_INTERRUPTED" -> "9002"
                "TYPE_NO_CREDENTIAL" -> "9003"
                "TYPE_NO_CREATE_OPTIONS" -> "9006"
                "TYPE_USER_CANCELED" -> "9005"
                "TYPE_UNKNOWN" -> "9004"
                "TYPE_NOT_ALLOWED_ERROR" -> "9007"
                "TYPE_TIMEOUT_ERROR" -> "9008"
                "TYPE_CONSTRAINT_ERROR" -> "9009"
                else -> "500"
            }
        }

        /**
         * For type " TYPE_TIMEOUT_ERROR " and message "x", this yields errorCode "9008" and
         * errorMessage "TYPE_TIMEOUT_ERROR:x". A failing put is swallowed, so the object may come
         * back with fewer keys.
         */
        private fun buildErrorJson(type: String, message: String): JSONObject {
            return JSONObject().apply {
                try {
                    put("errorCode", errorTypeToCode(type.trim()))
                    put("errorMessage", "${type.trim()}:$message")
                } catch (_: Exception) {
                }
            }
        }
    }
}
