/*
 * Defines the onboarding flow's navigation destinations as kotlinx.serialization objects and data
 * classes nested under one base route. Screen arguments are constructor properties, so they are
 * serialized with the route, and defaults let callers omit optional values.
 */
package com.fendelor.navigation.routes

import kotlinx.serialization.Serializable

sealed interface OnboardingRoutes {
    @Serializable
    data object OnboardingBaseRoute : OnboardingRoutes {

        @Serializable
        data object GenderSelectionScreen : OnboardingRoutes

        @Serializable
        data object LoginScreen : OnboardingRoutes

        /**
         * Neither property has a default, so both the number and the country code must be passed.
         */
        @Serializable
        data class OtpScreen(
            val mobileNumber: String,
            val countryCode: String,
        ) : OnboardingRoutes

        @Serializable
        data object BirthDaySelectionScreen : OnboardingRoutes

        /**
         * Only gender is required; the language fields fall back to -1 and empty text.
         */
        @Serializable
        data class NickNameScreen(
            val gender: Int,
            val primaryLanguageId: Long = -1,
            val primaryLanguageText: String = "",
        ) : OnboardingRoutes

        @Serializable
        data class AvatarSelectionScreen(
            val gender: Int = 0,
            val avatarSelected: String? = null,
            val isFromEdit: Boolean = false,
            val pageSource: String = "",
        ) : OnboardingRoutes

        @Serializable
        data class LanguageSelection(
            val gender: Int = 0,
            val name: String? = null,
            val dob: String? = null,
            val avatar: String? = null,
        ) : OnboardingRoutes

        /**
         * Every property has a default, so it can be built with no arguments; secondaryLanguageId
         * is its only nullable field.
         */
        @Serializable
        data class AudioVerification(
            val name: String = "",
            val dob: String = "",
            val avatar: String = "",
            val primaryLanguageId: Long = -1L,
            val primaryLanguageText: String = "",
            val secondaryLanguageId: Long? = null,
            val source: String = "",
            val pageSource: String = "",
        ) : OnboardingRoutes
    }
}
