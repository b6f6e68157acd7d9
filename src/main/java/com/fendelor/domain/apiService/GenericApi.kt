/*
 * Exposes the app's general network requests as suspend functions, covering languages, account,
 * config, call status, tokens, reports and ratings. Each suspend method moves onto Dispatchers.IO,
 * passes this instance to a helper that performs the request, and returns that helper's Result
 * typed to the payload it declares. The class is a Hilt singleton built on BaseRepository from the
 * application context and the HttpClient bound under HttpClientRegular, so injected callers share
 * one client. The class declares no fields of its own, and no call order is required.
 */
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

@Singleton
class GenericApi @Inject constructor(
    @ApplicationContext context: Context,
    @HttpClientRegular httpClient: HttpClient
) : BaseRepository(context, httpClient) {

    /**
     * The cast to Result<EmptyDataResponse> is not checked against the type argument at runtime,
     * because generics are erased. A payload of another type would only fail where the value is
     * read. The other casts in this class behave the same way.
     */
    suspend fun validateName(name: String): Result<EmptyDataResponse> =
        withContext(Dispatchers.IO) { validateUsername(this@GenericApi, name) as Result<EmptyDataResponse> }

    suspend fun getLanguages(
        page: String, stringPerPage: String,
        name: String? = null
    ): Result<LanguageRemote> = withContext(Dispatchers.IO) {
        // A null name becomes the empty string, so the helper always receives a non-null filter.
        fetchLanguagesResult(this@GenericApi, page, stringPerPage, name.orEmpty()) as Result<LanguageRemote>
    }

    suspend fun getScript(scriptCode: String): Result<String> =
        withContext(Dispatchers.IO) { fetchAudioTextResult(this@GenericApi, scriptCode) as Result<String> }


    /**
     * A LanguagesUpdateCall is built with this instance in both of its first two parameters and
     * invoked at once. The object is not kept between calls.
     */
    suspend fun updateLanguage(body: UpdateLanguageBody): Result<EmptyDataResponse> =
        withContext(Dispatchers.IO) { LanguagesUpdateCall(this@GenericApi, this@GenericApi, body)() as Result<EmptyDataResponse> }

    /**
     * This needs no cast, so fetchLogout's declared return type already matches.
     */
    suspend fun logout(): Result<EmptyDataResponse> =
        withContext(Dispatchers.IO) { fetchLogout(this@GenericApi) }

    suspend fun deleteAccount(): Result<String> =
        withContext(Dispatchers.IO) { fetchDeleteHash(this@GenericApi) as Result<String> }

    suspend fun getGlobalConfig(appVersion: String): Result<CountryConfigRemote> =
        withContext(Dispatchers.IO) { fetchCountryConfig(this@GenericApi, appVersion) as Result<CountryConfigRemote> }

    suspend fun getUserExperiement(): Result<UserConfigRemoteData> =
        withContext(Dispatchers.IO) { fetchUserConfig(this@GenericApi) }

    suspend fun getUploadUrl(): Result<String> =
        withContext(Dispatchers.IO) { fetchAudioUpload(this@GenericApi) }
    /**
     * Unlike the request methods, this is not suspending and does not switch dispatchers. It runs
     * on the caller's thread.
     */
    fun isInternetAvailable(): Boolean = isNetworkAvailable()


    /**
     * The status value is forwarded unchanged as a Long.
     */
    suspend fun getCallStatus(status: Long): Result<CreatorCallStatusResponse> =
        withContext(Dispatchers.IO) { fetchCallStatus(this@GenericApi, status) as Result<CreatorCallStatusResponse> }

    /**
     * This follows the same build-and-invoke pattern as updateLanguage, but it takes no request
     * body.
     */
    suspend fun updateCreatorVerificationState(): Result<EmptyDataResponse> =
        withContext(Dispatchers.IO) { VerifiedUpdateCall(this@GenericApi, this@GenericApi)() as Result<EmptyDataResponse> }

    suspend fun sendSDKId(sdkBody: SDKBody): Result<EmptyDataResponse> =
        withContext(Dispatchers.IO) { eventsCall(this@GenericApi, sdkBody) as Result<EmptyDataResponse> }

    suspend fun sendFCMToken(sdkBody: FCMBody): Result<EmptyDataResponse> =
        withContext(Dispatchers.IO) { updateFcmToken(this@GenericApi, sdkBody) as Result<EmptyDataResponse> }

    /**
     * Both the creator flag and the type string go to the helper as given.
     */
    suspend fun getRatingOptions(isCreator: Boolean, type: String): Result<ReportOptionsMainResponse> =
        withContext(Dispatchers.IO) { fetchReportOptionsResult(this@GenericApi, isCreator, type) as Result<ReportOptionsMainResponse> }

    suspend fun submitReport(
        reportId: Long, userType: Boolean, body: SubmitReportBody, message: String
    ): Result<EmptyDataResponse> =
        withContext(Dispatchers.IO) {
            // The helper takes the body first, then the call id, the block flag and the type.
            submitReportCall(
                this@GenericApi,
                body,
                reportId,
                userType,
                message
            ) as Result<EmptyDataResponse>
        }

    suspend fun shareAppRating(body: AppRatingBody): Result<EmptyDataResponse> =
        withContext(Dispatchers.IO) { ratingCall(this@GenericApi, body) as Result<EmptyDataResponse> }

    suspend fun submitRating(userType: Long, body: SubmitRatingBody, message: String): Result<EmptyDataResponse> =
        withContext(Dispatchers.IO) {
            // Here userType is the call id, forwarded after the body and ahead of the type.
            submitRatingCall(
                this@GenericApi,
                body,
                userType,
                message
            ) as Result<EmptyDataResponse>
        }
}
