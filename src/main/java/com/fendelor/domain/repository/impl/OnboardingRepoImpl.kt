/*
 * Implements the onboarding repository by calling the onboarding API and turning each remote
 * response into its local model. Every public method builds a request param from its arguments and
 * awaits the API call. It then passes the response and a companion mapper to the inherited
 * getLocalResponse, which yields the Result. Only getAvatars reads shared state: it uses the
 * stored user role from DataStoreManager to pick which avatar list to request.
 */
package com.fendelor.domain.repository.impl

import com.fendelor.data.data.annotations.UserRole
import com.fendelor.data.local.call.EmptyDataLocal
import com.fendelor.data.local.onboarding.AvatarResponseLocal
import com.fendelor.data.local.onboarding.SignUpCompleteLocal
import com.fendelor.data.local.onboarding.VerifyOtpLocal
import com.fendelor.data.remote.apiBody.LoginParams
import com.fendelor.data.remote.apiBody.SendOtpParams
import com.fendelor.data.remote.apiBody.SignupCreatorParam
import com.fendelor.data.remote.apiBody.SignupUserParam
import com.fendelor.data.remote.call.AvatarResponse
import com.fendelor.data.remote.call.EmptyDataResponse
import com.fendelor.data.remote.onboarding.SignUpCompleteResponse
import com.fendelor.data.remote.onboarding.VerifyOtpResponse
import com.fendelor.domain.apiService.onboarding.OnboardingApi
import com.fendelor.domain.repository.base.BaseConverter
import com.fendelor.domain.repository.repo.OnboardingRepo
import com.fendelor.utilities.manager.DataStoreManager
import javax.inject.Inject

class OnboardingRepoImpl @Inject constructor(
    private val onboardingApi: OnboardingApi,
    private val dataStoreManager: DataStoreManager
): BaseConverter(),OnboardingRepo {
    /**
     * Phone, country code and OTP are packed into LoginParams, so OTP verification sends the same
     * body type as a login.
     */
    override suspend fun verifyOtp(
        phone: String,
        countryCode: String,
        otp: String
    ): Result<VerifyOtpLocal> {
        // The API call finishes before getLocalResponse is entered because it is evaluated as an
        // argument. The lambda is the mapper applied to that response.
        return getLocalResponse(
            onboardingApi.verifyOtp(LoginParams(phone,countryCode,otp)),
            {mapVerifyOtpResponse(it)}
        )
    }

    /**
     * The creator request always carries the fixed string "F" as its third field. Only the name,
     * birth date, avatar and the two optional language ids come from the caller, and either
     * language id may be null.
     */
    override suspend fun signUpCreator(
        fullName: String,
        dob: String,
        avatar: String,
        primaryLangId: Long?,
        secondaryLangId: Long?
    ): Result<SignUpCompleteLocal> {
        return getLocalResponse(
            onboardingApi.signUpCreator(SignupCreatorParam(fullName, dob, "F", avatar, primaryLangId, secondaryLangId)),
            {mapSignUpCreatorResponse(it)}
        )
    }

    /**
     * Gender, dob and avatarId may each be null and are forwarded as given. avatarId is placed in
     * the countryCodeText field of SignupUserParam.
     */
    override suspend fun signUpUser(
        name: String,
        gender: String?,
        dob: Long?,
        avatarId:String?,
    ): Result<SignUpCompleteLocal> {
        return getLocalResponse(
            onboardingApi.signUpUser(SignupUserParam(gender, name, dob, countryCodeText = avatarId)),
            {
                mapSignUpUserResponse(it)
            }
        )
    }
    /**
     * The stored role must be a Number, or the cast throws before any request is made. For
     * example, a stored value equal to ROLE_USER requests the "USER" list, and any other number
     * requests "CREATOR".
     */
    override suspend fun getAvatars(): Result<AvatarResponseLocal>{
        // A stored value of 1 stands for a regular user, anything else for a creator
        val userType = if ((dataStoreManager.getData(1, UserRole.ROLE_USER) as Number).toInt()==UserRole.ROLE_USER) "USER" else "CREATOR"
        return getLocalResponse(onboardingApi.getAvatarList(
            userType
        ),
            {mapAvatarResponse(it)}
        )
    }


    /**
     * Resending uses the sendOtp endpoint with SendOtpParams, and countryCode may be null. The
     * empty response is mapped to EmptyDataLocal.
     */
    override suspend fun resendOtp(
        phone: String,
        countryCode: String?
    ): Result<EmptyDataLocal> {
        return getLocalResponse(
            onboardingApi.sendOtp(SendOtpParams(phone,countryCode)),
            {mapResendOtpResponse(it)}
        )
    }

    /**
     * Each mapper only calls its response's toLocal conversion. Having one per endpoint keeps each
     * lambda above bound to its own response class.
     */
    companion object {

        private fun mapVerifyOtpResponse(from: VerifyOtpResponse) = from.toLocal()

        private fun mapSignUpUserResponse(from: SignUpCompleteResponse) = from.toLocal()

        private fun mapSignUpCreatorResponse(from: SignUpCompleteResponse) = from.toLocal()

        private fun mapResendOtpResponse(from: EmptyDataResponse) = from.toLocal()

        private fun mapAvatarResponse(from: AvatarResponse) = from.toLocal()

    }
}
