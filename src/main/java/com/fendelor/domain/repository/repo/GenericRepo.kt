/*
 * Declares the app-wide suspend operations that fall outside the other repositories: config,
 * scripts, verification, reports, ratings, languages, tokens and account actions. Every member
 * except the connectivity check suspends and wraps its payload in Kotlin Result, so callers read
 * success or failure without catching exceptions.
 */
package com.fendelor.domain.repository.repo

import com.fendelor.data.local.auth.CountryInfoLocal
import com.fendelor.data.local.call.CreatorCallStatusLocal
import com.fendelor.data.local.call.EmptyDataLocal
import com.fendelor.data.local.call.ReportOptionsMainLocal
import com.fendelor.data.local.generic.ConfigLocal
import com.fendelor.data.local.onboarding.LanguageLocal
import com.fendelor.data.local.onboarding.VerifyOtpLocal
import com.fendelor.data.remote.apiBody.VerifyPriradorBody
import com.fendelor.data.remote.apiBody.VerifyTrueCallerBody
import com.fendelor.data.remote.call.EmptyDataResponse
import com.fendelor.utilities.annotations.SDKType

interface GenericRepo {
    suspend fun getGlobalConfig(): Result<List<CountryInfoLocal>>
    /**
     * This is the only member that is not suspend and returns a plain Boolean, so it can be called
     * outside a coroutine.
     */
    fun isInternetAvailable(): Boolean
    suspend fun getScript(scriptKey:String): Result<String>
    suspend fun verifyPriraDor(body: VerifyPriradorBody): Result<VerifyOtpLocal>
    suspend fun verifyTrueCaller(body: VerifyTrueCallerBody): Result<VerifyOtpLocal>
    suspend fun updateCreatorVerificationState(): Result<EmptyDataLocal>
    suspend fun getCallStatus(callId: Long): Result<CreatorCallStatusLocal>
    suspend fun getReportOptions(isCreator: Boolean, type: String): Result<ReportOptionsMainLocal>
    /**
     * filter defaults to null, so callers may pass only module and locale.
     */
    suspend fun getLanguages(module: String, locale: String, filter: String? = null): Result<LanguageLocal>
    suspend fun updateLanguage(localeId: Long?, moduleId: Long?, filter: String? = null): Result<EmptyDataLocal>
    suspend fun sendFCMToken(token: String, deviceId: String): Result<EmptyDataLocal>
    suspend fun shareAppRating(rating: Int, feedback: String): Result<EmptyDataLocal>
    /**
     * description has a default but token after it does not, so a caller that skips description
     * must pass token and isCreator by name.
     */
    suspend fun submitReport(reason: Int, reportedId: Long, description: String = "", token: String, isCreator: Boolean = false) : Result<EmptyDataLocal>
    /**
     * tags defaults to an empty list while comment has none, so omitting tags means naming
     * comment.
     */
    suspend fun submitRating(
        rating: Int, callId: Long, tags: List<String> = emptyList(), comment: String
    ): Result<EmptyDataLocal>

    suspend fun getUploadUrl(): Result<String>
    suspend fun getUserExperiement(): Result<ConfigLocal>
    suspend fun sendSDKId(@SDKType sdkType: Int, value: String, adId: String, mixpanelId: String): Result<EmptyDataLocal>
    suspend fun deleteAccount(): Result<String>
    suspend fun logout(): Result<EmptyDataLocal>
    /**
     * Unlike the other members, this one returns a remote response type in its Result.
     */
    suspend fun validateName(name:String) : Result<EmptyDataResponse>
}
