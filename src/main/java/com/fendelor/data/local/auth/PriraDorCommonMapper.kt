/*
 * Turns backend status and error codes into user-facing messages or an integer UI type. The
 * message methods branch first on the status code, then on the error code, and any unmatched pair
 * falls back to genericErrorMessage. No state is held between calls.
 */
package com.fendelor.data.local.auth

object PriraDorCommonMapper {

    // Maps an error code to a UI type; unknown codes give -2.
    fun mapErrorCodeToUiType(errorCode : String) : Int{
        // The codes given 1 are the ones answered under status 429, "7116" and "7118" are the OTP
        // digit and mismatch codes, and "7303" is the expiry code.
        return when(errorCode){
            "7020", "7022", "7023", "7024" ->1

            "7116" ,"7118" -> {
                -1
            }

            "7303" -> {
                0
            }

            else ->{
                -2
            }
        }
    }

    /**
     * An explicit null and the default 9999 both match no branch, so either gives the generic
     * message.
     */
    fun getInitiateErrorMessage(statusCode: Int?=9999, errorCode: String?): String {
        return when(statusCode){
            400 ->{
                // For example, (400, "7106") gives "Invalid phone number.", while (400, "7025")
                // falls through to the generic text.
                when(errorCode){
                    "7103","7104","7105","7121" ->{
                        "Invalid request parameters"
                    }
                    "7102","7106" -> {
                        "Invalid phone number."
                    }
                    "7113" -> {
                        "Invalid expiry."
                    }
                    else -> {
                        genericErrorMessage()
                    }
                }
            }

            // Both statuses share this branch, so "7025" gives the same country message under
            // either one.
            401,500 ->{
                when(errorCode){
                    "7025" -> "SMS delivery to this country is not enabled."
                    else -> genericErrorMessage()
                }
            }

            429 ->{
                when(errorCode){
                    "7024" ->{
                        "Please wait, we are fixing it."
                    }

                    "7020" ->{
                        "Authentication rate limit reached."
                    }
                    "7022" ->{
                        "It has exceeded the number of requests."
                    }
                    "7023" ->{
                        "The IP has exceeded the number of requests"
                    }
                    else -> genericErrorMessage()
                }

            }

            // This branch ignores errorCode, so every code under 4000 gives the same phone-number
            // prompt.
            4000 ->{
                "Please enter a valid phone number"
            }

            else -> genericErrorMessage()
        }
    }

    /**
     * Only status 400 yields specific messages, so a known code like "7118" under any other
     * status, null or 9999 gives the generic text.
     */
    fun getVerifyErrorMessage(statusCode: Int?=9999, errorCode: String?): String {
        return when(statusCode){
            400 ->{
                when(errorCode){
                    "7038" -> "Sign in cancelled"
                    "7112" ->{
                        "Empty OTP"
                    }
                    "7102"-> "Invalid phone number."
                    "7106"-> "Invalid phone number/email."
                    "7115"-> "OTP is already verified."
                    "7116"-> "Only 4 digits are allowed."
                    "7118" ->{
                        "Incorrect OTP."
                    }
                    "7303" -> "OTP expired."

                    else -> genericErrorMessage()
                }
            }
            else -> genericErrorMessage()
        }
    }

    /**
     * Fallback shared by both message methods.
     */
    fun genericErrorMessage() : String{
        return "Something went wrong"
    }

}
