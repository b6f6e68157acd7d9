/*
 * Keeps mutable process-wide session state in one singleton: role, device id, wallet balance, sale
 * and offer flags, host verification status and attribution source. Values live only in memory and
 * start at the defaults shown. Callers read and assign them directly, while updateBalance writes
 * balance, welcome-pack eligibility and sale flag together.
 */
package com.fendelor.data.util

import com.fendelor.utilities.Log
import com.fendelor.utilities.annotations.Roles
import com.fendelor.utilities.annotations.profile.AccountVerified

object RuntimeConstants {
    @Roles
    var myRole= 1
    var deviceId: String = ""

    var isFromOnboarding = false

    var userWalletBalance: String = ""

    /**
     * Null until assigned, so it stays distinct from an explicit false.
     */
    var isWelcomePackEligible: Boolean? = null
    var isOnlineEnable:Boolean?=null

    var isSaleEnabled =false

    var showHomeOffer:Boolean= true
    @AccountVerified
    var hostVerificationStatus= Int.MIN_VALUE

    var CURRENT_SOURCE="organic"

    // An empty sub-source is reported as absent
    var appSubSource:String?=null
        get() {
            return if(field?.isEmpty() == true) {
                null
            } else {
                field
            }
        }
        set

    var notificationClass: String = ""
    var loginType: String = "otp"
    var appLayover =false
    var historyGreenDotShown =false

    fun updateBalance(
        balance: String,
        isWelcomePackEligible: Boolean?,
        isSaleEnabled: Boolean
    ) {
        Log.debug("RuntimeConstants",isSaleEnabled.toString())
        userWalletBalance = balance
        this.isWelcomePackEligible = isWelcomePackEligible
        this.isSaleEnabled = isSaleEnabled
    }
}
