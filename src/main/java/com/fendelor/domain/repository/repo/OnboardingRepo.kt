/*
 * Declares suspend calls for user and creator sign-up, OTP checks, OTP resend and the avatar list,
 * each wrapped in Result.
 */
package com.fendelor.domain.repository.repo

import com.fendelor.data.local.call.EmptyDataLocal
import com.fendelor.data.local.onboarding.AvatarResponseLocal
import com.fendelor.data.local.onboarding.SignUpCompleteLocal
import com.fendelor.data.local.onboarding.VerifyOtpLocal

interface OnboardingRepo {
    /**
     * Only name and a nullable email are required; avatar and referenceId default to null.
     */
    suspend fun signUpUser(name: String, email: String?, avatar:Long? = null, referenceId:String? = null):Result<SignUpCompleteLocal>
    /**
     * The language ids default to -1L, not null, even though both types allow null.
     */
    suspend fun signUpCreator(fullName:String, dob:String, avatar:String, primaryLangId:Long?= -1L, secondaryLangId:Long?= -1L):Result<SignUpCompleteLocal>
    suspend fun verifyOtp(phoneNo:String,otp:String,key:String):Result<VerifyOtpLocal>
    /**
     * key is nullable here, while verifyOtp requires a non-null key.
     */
    suspend fun resendOtp(phone: String,key:String?): Result<EmptyDataLocal?>
    suspend fun getAvatars():Result<AvatarResponseLocal?>
}
