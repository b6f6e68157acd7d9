package com.fendelor.utilities.annotations

/**
 * Defines the various keys used for storing and retrieving preferences from Android DataStore.
 * Use this annotation when using Preferences DataStore for consistent key naming.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class DataStoreKey() {
    /**
     * failCount is 0, the same number as CALL_MEMO_FAIL_COUNT in DataStoreValues.
     */
    companion object {
        /** Key for failure count preference. */
        const val failCount = 0
    }
}
