package com.prirador.longclaw.tc

/**
 * A refused or failed Truecaller one-tap consent.
 */
data class OTOAuthError(
    val errorCode: Int,
    val errorMessage: String?
) {
    companion object {
        const val TRUECALLER_NOT_INSTALLED = 1
        const val USER_DENIED = 2
        const val NO_RESULT = 3
    }
}
