/*
 * String codes for the communication mode, where CHAT and CALL each equal their own names.
 */
package com.fendelor.data.data.annotations

annotation class CommunicationType {
    companion object {
        const val NONE = ""
        const val CHAT = "CHAT"
        const val CALL = "CALL"
    }
}
