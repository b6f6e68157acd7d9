/*
 * Gives callers one injected entry point for general app requests, such as config, languages,
 * reports, ratings, account actions and tokens. Each method forwards its arguments to GenericRepo
 * and returns the repository's Result unchanged, with no checks or mapping of its own. The only
 * state is the repository reference, and every method except isInternetAvailable must be called
 * from a coroutine.
 */
package com.fendelor.domain.useCase

import com.fendelor.data.local.auth.CountryInfoLocal
import com.fendelor.data.local.call.CreatorCallStatusLocal
import com.fendelor.data.local.call.EmptyDataLocal
import com.fendelor.data.local.call.ReportOptionsMainLocal
import com.fendelor.data.local.generic.ConfigLocal
import com.fendelor.data.local.onboarding.LanguageLocal
import com.fendelor.data.remote.call.EmptyDataResponse
import com.fendelor.domain.repository.repo.GenericRepo
import com.fendelor.utilities.annotations.SDKType
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Singleton scope with constructor injection means consumers in the scoped component share one
 * instance and thus one genericRepo.
 */
@Singleton
class GenericUseCase @Inject constructor(private val genericRepo: GenericRepo) {

    // The country list is served by the global config endpoint
    suspend fun getCountryList(): Result<List<CountryInfoLocal>> =
        genericRepo.getGlobalConfig()

    /**
     * Not a suspend function, so it runs synchronously on the caller's thread.
     */
    fun isInternetAvailable() = genericRepo.isInternetAvailable()
    /**
     * countryCode defaults to null, so callers may omit it; all three values reach the repository
     * as given.
     */
    suspend fun getLanguages(
        currentNavigationId: String,
        appLocaleLanguageCode: String,
        countryCode: String? = null,
    ): Result<LanguageLocal> {
        return genericRepo.getLanguages(currentNavigationId, appLocaleLanguageCode, countryCode)
    }

    /**
     * Every parameter defaults to null, so a bare call forwards three nulls; nothing here requires
     * any of them to be set.
     */
    suspend fun updateLanguage(
        id: Long? = null,
        userId: Long? = null,
        countryCode: String? = null,
    ): Result<EmptyDataLocal> {
        return genericRepo.updateLanguage(id, userId, countryCode)
    }

    /**
     * A successful Result may still hold null, so callers must handle a missing ConfigLocal.
     */
    suspend fun getUserExperiment(): Result<ConfigLocal?> {
        return genericRepo.getUserExperiement()
    }

    /**
     * Returns the remote EmptyDataResponse type, while the other write calls return
     * EmptyDataLocal.
     */
    suspend fun validateName(newName: String): Result<EmptyDataResponse> {
        return genericRepo.validateName(newName)
    }

    suspend fun logout(): Result<EmptyDataLocal> {
        return genericRepo.logout()
    }

    suspend fun getUploadUrl(): Result<String> {
        return genericRepo.getUploadUrl()
    }

    suspend fun shareAppRating(rating: Int, review: String): Result<EmptyDataLocal> {
        return genericRepo.shareAppRating(rating, review)
    }

    /**
     * reasons is a single String here, whereas submitRating takes a List; isRating defaults to
     * false.
     */
    suspend fun submitReport(
        reportType: Int,
        targetId: Long,
        reasons: String,
        otherReasonDesc: String = "",
        isRating: Boolean = false,
    ): Result<EmptyDataLocal> {
        return genericRepo.submitReport(reportType, targetId, reasons, otherReasonDesc, isRating)
    }

    suspend fun submitRating(
        rating: Int,
        targetId: Long,
        reasons: List<String> = emptyList(),
        otherReasonDesc: String = "",
    ): Result<EmptyDataLocal> {
        return genericRepo.submitRating(rating, targetId, reasons, otherReasonDesc)
    }


    suspend fun getScript(url: String): Result<String> {
        return genericRepo.getScript(url)
    }

    suspend fun sendSDKId(
        @SDKType sdkType: Int,
        sdkId: String,
        reportingId: String,
        appId: String,
    ): Result<EmptyDataLocal> {
        return genericRepo.sendSDKId(sdkType, sdkId, reportingId, appId)
    }

    suspend fun getCallStatus(callerId: Long): Result<CreatorCallStatusLocal> =
        genericRepo.getCallStatus(callerId)

    suspend fun updateCreatorVerificationState(): Result<EmptyDataLocal> =
        genericRepo.updateCreatorVerificationState()

    /**
     * type defaults to an empty string, which is forwarded as is.
     */
    suspend fun getReportOptions(isCreator: Boolean, type: String = ""): Result<ReportOptionsMainLocal> =
        genericRepo.getReportOptions(isCreator,type)

    suspend fun deleteAccount(): Result<String> =
        genericRepo.deleteAccount()

    suspend fun sendFCMToken(fcmToken: String, deviceId: String): Result<EmptyDataLocal> =
        genericRepo.sendFCMToken(fcmToken, deviceId)
}
