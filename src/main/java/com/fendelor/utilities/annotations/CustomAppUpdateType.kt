package com.fendelor.utilities.annotations

/**
 * Defines the types of custom app updates users can receive.
 * Use this annotation to ensure only valid update type constants are used for custom updates.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
annotation class CustomAppUpdateType() {
    /**
     * The target list allows only parameters and types, so properties and functions cannot carry
     * this annotation. FLEXIBLE is 0.
     */
    companion object {
        /** Update download is optional - user can choose to download and install.*/
        const val FLEXIBLE = 0
        /**Update download is mandatory - user must download and install to continue using the app. */
        const val IMMEDIATE = 1
    }
}
