/*
 * Collects onboarding profile data; only gender, an @Gender Int, must be given, and the rest
 * default to null.
 */
package com.fendelor.data.state

import com.fendelor.data.data.annotations.Gender

data class OnboardingUser(
    @Gender
    val gender: Int,
    val nickName: String? = null,
    val dateOfBirth: String? = null,
    val avatarUrl: String? = null
)
