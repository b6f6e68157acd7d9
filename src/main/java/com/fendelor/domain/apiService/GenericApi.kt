package com.fendelor.domain.apiService

import android.content.Context

import com.fendelor.data.remote.apiBody.AppRatingBody
import com.fendelor.data.remote.apiBody.FCMBody
import com.fendelor.data.remote.apiBody.SDKBody
import com.fendelor.data.remote.apiBody.SubmitRatingBody
import com.fendelor.data.remote.apiBody.SubmitReportBody
import com.fendelor.data.remote.apiBody.UpdateLanguageBody
import com.fendelor.data.remote.auth.CountryConfigRemote
import com.fendelor.data.remote.call.CreatorCallStatusResponse
import com.fendelor.data.remote.call.EmptyDataResponse
import com.fendelor.data.remote.call.ReportOptionsMainResponse
import com.fendelor.data.remote.generic.UserConfigRemoteData
import com.fendelor.data.remote.onboarding.LanguageRemote
import com.fendelor.domain.di.HttpClientRegular
import com.fendelor.domain.repository.base.BaseRepository

import dagger.hilt.android.qualifiers.ApplicationContext

import io.ktor.client.HttpClient

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Single shared instance bound to the application context and the regular HTTP client. Every
 * suspend call moves its request onto Dispatchers.IO, so callers may invoke them from the main
 * thread.
 */
@Singleton
class GenericApi @Inject constructor(
    @ApplicationContext context: Context,
    @HttpClientRegular httpClient: HttpClient
) : BaseRepository(context, httpClient) {

    /**
     * Inside withContext, plain this is the CoroutineScope, so the request helpers need the
     * qualified this@GenericApi to reach this repository.
     */
    suspend fun validateName(name: String): Result<EmptyDataResponse> =
        withContext(Dispatchers.IO) { validateNameRequest(this@GenericApi, name) }

    suspend fun getLanguages(
        page: String, stringPerPage: String,
        name: String? = null
    ): Result<LanguageRemote> = withContext(Dispatchers.IO) {
        // A null name is passed through unchanged, and page and stringPerPage are forwarded as the
        // strings given.
        getLanguagesRequest(this@GenericApi, page, stringPerPage, name)
    }

    suspend fun getScript(scriptCode: String): Result<String> =
        withContext(Dispatchers.IO) { getScriptRequest(this@GenericApi, scriptCode) }


    suspend fun updateLanguage(body: UpdateLanguageBody): Result<EmptyDataResponse> =
        withContext(Dispatchers.IO) { updateLanguageRequest(this@GenericApi, body) }

    suspend fun logout(): Result<EmptyDataResponse> =
        withContext(Dispatchers.IO) { logoutRequest(this@GenericApi) }

    suspend fun deleteAccount(): Result<String> =
        withContext(Dispatchers.IO) { deleteAccountRequest(this@GenericApi) }

    suspend fun getGlobalConfig(appVersion: String): Result<CountryConfigRemote> =
        withContext(Dispatchers.IO) { getGlobalConfigRequest(this@GenericApi, appVersion) }

    suspend fun getUserExperiement(): Result<UserConfigRemoteData> =
        withContext(Dispatchers.IO) { getUserExperiementRequest(this@GenericApi) }

    suspend fun getUploadUrl(): Result<String> =
        withContext(Dispatchers.IO) { getUploadUrlRequest(this@GenericApi) }
    /**
     * This call does not suspend and is not moved to IO, so the check runs on the caller's thread
     * and returns at once.
     */
    fun isInternetAvailable(): Boolean = isNetworkAvailable()


    suspend fun getCallStatus(status: Long): Result<CreatorCallStatusResponse> =
        withContext(Dispatchers.IO) { getCallStatusRequest(this@GenericApi, status) }

    suspend fun updateCreatorVerificationState(): Result<EmptyDataResponse> =
        withContext(Dispatchers.IO) { updateCreatorVerificationStateRequest(this@GenericApi) }

    suspend fun sendSDKId(sdkBody: SDKBody): Result<EmptyDataResponse> =
        withContext(Dispatchers.IO) { sendSDKIdRequest(this@GenericApi, sdkBody) }

    suspend fun sendFCMToken(sdkBody: FCMBody): Result<EmptyDataResponse> =
        withContext(Dispatchers.IO) { sendFCMTokenRequest(this@GenericApi, sdkBody) }

    suspend fun getRatingOptions(userType: Boolean, type: String): Result<ReportOptionsMainResponse> =
        withContext(Dispatchers.IO) { getRatingOptionsRequest(this@GenericApi, userType, type) }

    suspend fun submitReport(
        reportId: Long, userType: Boolean, body: SubmitReportBody, message: String
    ): Result<EmptyDataResponse> =
        withContext(Dispatchers.IO) {
            // The arguments are positional, so their order must match the helper's parameters:
            // reportId, userType, body, then message.
            submitReportRequest(
                this@GenericApi,
                reportId,
                userType,
                body,
                message
            )
        }

    suspend fun shareAppRating(body: AppRatingBody): Result<EmptyDataResponse> =
        withContext(Dispatchers.IO) { shareAppRatingRequest(this@GenericApi, body) }

    suspend fun submitRating(userType: Long, body: SubmitRatingBody, message: String): Result<EmptyDataResponse> =
        withContext(Dispatchers.IO) {
            // Here userType is a Long and is forwarded as given, ahead of body and message.
            submitRatingRequest(
                this@GenericApi,
                userType,
                body,
                message
            )
        }
}
