/*
 * Status codes held as strings: ten in the 9000 range, eight in the 10000 range and one word code.
 * Because @Target is TYPE, the annotation goes on type usages such as @PriraDorStatusCode String,
 * and lint then accepts only the values listed in the StringDef. The nested object shares the
 * annotation's name, so references need the full Companion.PriraDorStatusCode path.
 */
package com.fendelor.utilities.annotations.prirador

import androidx.annotation.StringDef

/**
 * TYPE is the only target, so putting the annotation on a parameter or property declaration rather
 * than on its type does not compile.
 */
@Target(AnnotationTarget.TYPE)
@StringDef(
    PriraDorStatusCode.Companion.PriraDorStatusCode.USER_CANCELLED,
    PriraDorStatusCode.Companion.PriraDorStatusCode.FALLBACK_TO_FIREBASE,
    PriraDorStatusCode.Companion.PriraDorStatusCode.DATA_NOT_FOUND_EXCEPTION,
    PriraDorStatusCode.Companion.PriraDorStatusCode.ERROR_USER_MISMATCH,
    PriraDorStatusCode.Companion.PriraDorStatusCode.ERROR_FETCH_ACCESS_TOKEN,
    PriraDorStatusCode.Companion.PriraDorStatusCode.ERROR_AUTO_RETRIEVAL,
    PriraDorStatusCode.Companion.PriraDorStatusCode.ERROR_CREDENTIALS_RETRIEVAL,
    PriraDorStatusCode.Companion.PriraDorStatusCode.ERROR_ID_TOKEN,
    PriraDorStatusCode.Companion.PriraDorStatusCode.NETWORK_ERROR,
    PriraDorStatusCode.Companion.PriraDorStatusCode.ERROR_INVALID_HASH,
    PriraDorStatusCode.Companion.PriraDorStatusCode.ERROR_UNKNOWN,
    PriraDorStatusCode.Companion.PriraDorStatusCode.ERROR_EMAIL_VERIFICATION_REQUIRED,
    PriraDorStatusCode.Companion.PriraDorStatusCode.ACCOUNT_CONFLICT_ERROR,
    PriraDorStatusCode.Companion.PriraDorStatusCode.HASH_MISSING_ERROR,
    PriraDorStatusCode.Companion.PriraDorStatusCode.INVALID_FALLBACK_METHOD_ERROR,
    PriraDorStatusCode.Companion.PriraDorStatusCode.FIREBASE_ID_TOKEN_ERROR,
    PriraDorStatusCode.Companion.PriraDorStatusCode.SERVICE_BLOCKED_ERROR,
    PriraDorStatusCode.Companion.PriraDorStatusCode.SILENT_AUTH_FAILURE
)
annotation class PriraDorStatusCode {
    companion object {
        /**
         * Compare codes by string equality: as text "10002" sorts before "9000", and the numbering
         * skips values such as 10003 to 10005 and 10009. A new code needs both a constant here and
         * an entry in the StringDef list above before lint accepts it.
         */
        object PriraDorStatusCode {
            const val USER_CANCELLED: String = "9000"
            const val ERROR_FETCH_ACCESS_TOKEN: String = "9001"
            const val ERROR_INVALID_ACCOUNT_CRED_FOR_INTENT: String = "9002"
            const val ERROR_USER_MISMATCH: String = "9003"
            const val ERROR_AUTO_RETRIEVAL: String = "9004"
            const val ERROR_CREDENTIALS_RETRIEVAL: String = "9005"
            const val ERROR_ID_TOKEN: String = "9006"
            const val FALLBACK_TO_FIREBASE: String = "9007"
            const val NETWORK_ERROR: String = "9008"
            const val ERROR_INVALID_HASH: String = "9009"
            const val ERROR_UNKNOWN: String = "10002"
            const val ERROR_EMAIL_VERIFICATION_REQUIRED: String = "10006"
            const val DATA_NOT_FOUND_EXCEPTION: String = "10007"
            const val ACCOUNT_CONFLICT_ERROR: String = "10008"
            const val HASH_MISSING_ERROR: String = "10010"
            const val INVALID_FALLBACK_METHOD_ERROR: String = "10011"
            const val FIREBASE_ID_TOKEN_ERROR: String = "10012"
            const val SERVICE_BLOCKED_ERROR: String = "10013"
            /**
             * This is the only non-numeric value, so parsing these codes as integers throws on it.
             */
            const val SILENT_AUTH_FAILURE: String = "SILENT_AUTH_FAILURE"
        }
    }
}
