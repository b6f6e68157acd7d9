/*
 * Defines two error codes as string constants and collects both, in declaration order, into an
 * array typed to hold nullable strings.
 */
package com.prirador.v2.android.sdk.dto

internal object PriradorConstant {

    internal class EC {
        companion object {
            const val DEVELOPMENT_MODE_ENABLED = "7160"
            const val SILENT_AUTHENTICATION_FAILED = "7161"
        }
    }

    val errorCodes = arrayOf<String?>(EC.Companion.DEVELOPMENT_MODE_ENABLED, EC.Companion.SILENT_AUTHENTICATION_FAILED)

}
