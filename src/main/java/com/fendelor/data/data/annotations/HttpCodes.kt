/*
 * Mixes the standard HTTP statuses 200, 400 and 500 with app-defined error codes, grouped by
 * number range.
 */
package com.fendelor.data.data.annotations

annotation class HttpCodes {
    companion object {
        const val BAD_REQUEST = 400
        /**
         * The four-digit codes fall outside the three-digit HTTP status range, so they can never
         * be mistaken for real HTTP statuses.
         */
        const val FORCE_UPDATE = 4000
        const val SOCKET_NOT_CONNECTED = 4040
        const val RESTRICT_LOGIN_CODE = 4041
        const val ERROR_IN_VERIFYING_UPI = 6001
        const val ERROR_IN_WITHDRAW = 6002
        const val INTERNAL_SERVER = 500
        const val OK = 200

        /**
         * Codes 1001 to 1013 run without gaps and cover call, creator, balance and role failures.
         */
        const val SOMETHING_WENT_WRONG = 1001
        const val CREATOR_OFFLINE_OR_BUSY = 1002
        const val ALL_CREATORS_ARE_BUSY_OR_OFFLINE = 1003
        const val NOT_ENOUGH_BALANCE = 1004
        const val USER_ROLE_INVALID = 1005
        const val CREATOR_ALREADY_IN_CALL = 1006
        const val CREATOR_CALL_RATE_NOT_DEFINED = 1007
        const val CREATOR_NOT_ENABLED_FOR_ONLINE = 1008
        const val INVALID_CREATOR_SESSION_ID = 1009
        const val INVALID_CREATOR_ID = 1010
        const val CREATOR_IS_OFFLINE = 1011
        const val CREATOR_IS_BUSY = 1012
        const val CALL_NOT_FOUND = 1013

        /**
         * Codes 2001 to 2004 cover payment detail errors: the UPI ID, PAN, name and missing
         * payment data.
         */
        const val INVALID_UPI_ID = 2001
        const val INVALID_PAN = 2002
        const val INVALID_NAME = 2003
        const val PAYMENT_DATA_NOT_FOUND = 2004
    }
}
