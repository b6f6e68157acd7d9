/*
 * Bundles local video entries with an online flag and an audio-verification status string.
 */
package com.fendelor.data.local.onboarding

data class CreatorOnboardingLocal(
    val videoList: List<VideoDataLocal>,
    val isOnline: Boolean,
    val audioVerificationStatus: String
)
