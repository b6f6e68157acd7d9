package com.fendelor.utilities.annotations

/**
 * Defines the recheck onboarding statuses for a creator.
 * Use this annotation to ensure only valid recheck onboarding status constants are used.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class CreatorOnboardingStatus() {
    /**
     * Only two outcomes, and no value stands for an onboarding still in progress.
     */
    companion object {
        /** Recheck onboarding failed */
        const val failed = 0

        /** Recheck onboarding succeeded */
        const val success = 1
    }
}
