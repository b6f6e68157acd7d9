/*
 * Implements GenericRepo by forwarding each call to GenericApi or AuthApi and, for most endpoints,
 * turning the remote payload into a local model through BaseConverter's getLocalResponse with a
 * toLocal mapping. Request bodies are built here from plain parameters just before the call. Every
 * method except isInternetAvailable is a suspend function, so callers must run them inside a
 * coroutine. cFileLinkProvider is used only to supply the key for the global config request.
 */
package com.fendelor.domain.repository.impl

import com.fendelor.data.local.auth.CountryInfoLocal
import com.fendelor.data.local.generic.ConfigLocal
import com.fendelor.data.local.onboarding.VerifyOtpLocal
import com.fendelor.data.remote.apiBody.AppRatingBody
import com.fendelor.data.remote.apiBody.FCMBody
import com.fendelor.data.remote.apiBody.SDKBody
import com.fendelor.data.remote.apiBody.SubmitRatingBody
import com.fendelor.data.remote.apiBody.SubmitReportBody
import com.fendelor.data.remote.apiBody.UpdateLanguageBody
import com.fendelor.data.remote.apiBody.VerifyPriradorBody
import com.fendelor.data.remote.apiBody.VerifyTrueCallerBody
import com.fendelor.data.remote.call.EmptyDataResponse
import com.fendelor.domain.apiService.AuthApi
import com.fendelor.domain.apiService.GenericApi
import com.fendelor.domain.repository.base.BaseConverter
import com.fendelor.domain.repository.repo.GenericRepo
import com.fendelor.utilities.linkProvider.CFileLinkProvider
import javax.inject.Inject

class GenericRepoImpl @Inject constructor(
    private val genericApi: GenericApi,
    private val authApi: AuthApi,
    private val cFileLinkProvider: CFileLinkProvider
): BaseConverter(), GenericRepo {

    /**
     * getScript, validateName, getUploadUrl and deleteAccount hand back the API's Result
     * unchanged, with no conversion step.
     */
    override suspend fun getScript(scriptName: String): Result<String> {
        return genericApi.getScript(scriptName)
    }

    override suspend fun validateName(name: String): Result<EmptyDataResponse> {
        return genericApi.validateName(name)
    }

    override suspend fun verifyTrueCaller(body: VerifyTrueCallerBody): Result<VerifyOtpLocal> {
        // The remote verification response is mapped to VerifyOtpLocal inside getLocalResponse.
        return authApi.verifyTrueCaller(body).getLocalResponse {
            it.toLocal()
        }
    }

    override suspend fun getUploadUrl(): Result<String> = genericApi.getUploadUrl()
    /**
     * The config key comes from the provider's prod key. When countryConfig is null the mapping
     * yields null, so the lambda's type is nullable, and the cast forces the result to the
     * declared Result of List<CountryInfoLocal>.
     */
    override suspend fun getGlobalConfig() = genericApi.getGlobalConfig(cFileLinkProvider.getGlobalConfigProdKey()).getLocalResponse {
        it.countryConfig?.map {remote -> remote.toLocal() }
    } as Result<List<CountryInfoLocal>>

    /**
     * Page and limit travel as strings; a null limit is passed through as-is.
     */
    override suspend fun getLanguages(query: String, page: String, limit: String?) = genericApi.getLanguages(query, page, limit).getLocalResponse {
        it.toLocal()
    }

    /**
     * All three values may be null and go into UpdateLanguageBody in the order primary, secondary,
     * name.
     */
    override suspend fun updateLanguage(
        primaryLanguageId: Long?,
        secondaryLanguageId: Long?,
        name: String?
    ) = genericApi.updateLanguage(
        UpdateLanguageBody(primaryLanguageId, secondaryLanguageId, name)
    ).getLocalResponse {
        it.toLocal()
    }

    /**
     * getReportOptions is served by the API's getRatingOptions endpoint.
     */
    override suspend fun getReportOptions(isCreator: Boolean, type: String) = genericApi.getRatingOptions(isCreator, type).getLocalResponse {
        it.toLocal()
    }

    override suspend fun verifyPriraDor(body: VerifyPriradorBody) = authApi.verifyPrirador(body).getLocalResponse {
        it.toLocal()
    }

    override suspend fun sendFCMToken(token: String, deviceId: String) = genericApi.sendFCMToken(
        FCMBody(token, deviceId)
    ).getLocalResponse {
        it.toLocal()
    }

    override suspend fun logout() = genericApi.logout().getLocalResponse {
        it.toLocal()
    }

    /**
     * Only reportOptionId and note go into the body; callId, block and reportFrom are sent as
     * separate arguments, in an order that differs from this parameter list.
     */
    override suspend fun submitReport(
        reportOptionId: Int,
        callId: Long,
        note: String,
        reportFrom: String,
        block: Boolean,
    ) = genericApi.submitReport(
        callId,
        block,
        SubmitReportBody(reportOptionId, note),
        reportFrom
    ).getLocalResponse {
        it.toLocal()
    }

    /**
     * rating and tags form the body, while comment is sent separately alongside callId.
     */
    override suspend fun submitRating(
        rating: Int,
        callId: Long,
        tags: List<String>,
        comment: String,
    ) = genericApi.submitRating(callId, SubmitRatingBody(rating, tags), comment).getLocalResponse {
        it.toLocal()
    }

    override suspend fun updateCreatorVerificationState() = genericApi.updateCreatorVerificationState().getLocalResponse {
        it.toLocal()
    }

    override suspend fun sendSDKId(sdkType: Int, value: String, adId: String, mixpanelId: String) = genericApi.sendSDKId(
        SDKBody(sdkType, value, adId, mixpanelId)
    ).getLocalResponse {
        it.toLocal()
    }

    override suspend fun shareAppRating(rating: Int, feedback: String) = genericApi.shareAppRating(AppRatingBody(rating, feedback)).getLocalResponse {
        it.toLocal()
    }

    override suspend fun getCallStatus(callId: Long) = genericApi.getCallStatus(callId).getLocalResponse {
        it.toLocal()
    }

    override suspend fun deleteAccount() = genericApi.deleteAccount()

    /**
     * Null experiment or config lists become empty lists, so ConfigLocal always receives two
     * non-null lists; for example, two experiments with a null userConfig give ConfigLocal(two
     * items, emptyList()).
     */
    override suspend fun getUserExperiement() = genericApi.getUserExperiement().getLocalResponse {
        val userExperiements = it.userExperiements?.map {
            it.toLocal()
        } ?: emptyList()

        val configs = it.userConfig?.map {
            it.toLocal()
        } ?: emptyList()

        ConfigLocal(
            userExperiements,
            configs
        )
    }

    /**
     * Not suspending, so this check runs synchronously on the caller's thread.
     */
    override fun isInternetAvailable(): Boolean = genericApi.isInternetAvailable()
}
