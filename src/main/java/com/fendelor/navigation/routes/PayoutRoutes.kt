/*
 * Defines the typed navigation destinations for the payout area as one sealed hierarchy, where
 * each serializable object or data class carries its screen's arguments. Withdrawal and KYC
 * destinations are nested inside two grouping objects, which are routes themselves. The credit
 * breakdown dialog works differently: its arguments are packed as JSON into a query parameter of a
 * plain string route.
 */
package com.fendelor.navigation.routes

import android.net.Uri
import com.fendelor.data.data.payout.CreditBreakdownEntries
import com.fendelor.utilities.Log
import com.fendelor.utilities.helper.getJson
import kotlinx.serialization.Required
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

sealed interface PayoutRoutes {

    @Serializable
    data object WithdrawMoney : PayoutRoutes {
        /**
         * Only source must be supplied. The balance, talktime and KYC status fall back to null or
         * empty strings, so the screen has to handle those missing values.
         */
        @Serializable
        data class WithdrawMoneyScreen(
            val source: String,
            val redeemableBalance: Double? = null,
            val totalTalktime: String = "",
            val kycStatus: String = "",
        ) : PayoutRoutes

        @Serializable
        data class WithdrawFailed(val amount: String) : PayoutRoutes

        @Serializable
        data object TdsInfo : PayoutRoutes

        @Serializable
        data class WithdrawSuccess(
            val transactionId: String,
            val amount: String
        ) : PayoutRoutes

        @Serializable
        data class LedgerBalanceBreakdown(
            // Always encoded and expected when decoding, despite the default.
            @Required val source: String = "Ledger",
            val kycStatus: String
        ) : PayoutRoutes

    }

    @Serializable
    data object KycRoutes : PayoutRoutes {

        /**
         * Unlike WithdrawMoneyScreen, every argument here is required, and redeemableBalance is a
         * String rather than a nullable Double.
         */
        @Serializable
        data class KycVerification(
            val source: String,
            val totalTalktime: String,
            val redeemableBalance: String
        ) : PayoutRoutes

        @Serializable
        data class KycSuccess(val panNumber: String) : PayoutRoutes

        @Serializable
        data object KycFailed : PayoutRoutes

        @Serializable
        data class KycDetails(val source: String) : PayoutRoutes


        @Serializable
        data object KycProcessing : PayoutRoutes

        @Serializable
        data object KycPending : PayoutRoutes

        @Serializable
        data object CreditBreakdownDialog : PayoutRoutes {
            /**
             * Not a PayoutRoutes itself; it is used only as the JSON payload that buildRoute
             * serializes.
             */
            @Serializable
            data class CreditBreakdownArguments(
                val creditBreakdownEntries: CreditBreakdownEntries,
                val source: String = ""
            )

            // Builds the route with the arguments encoded as JSON; an encoding error yields an empty payload.
            fun buildRoute(creditBreakdownEntries: CreditBreakdownEntries, source: String): String {
                val arguments = CreditBreakdownArguments(creditBreakdownEntries, source)
                var argJson = try {
                    val json = getJson().encodeToString(arguments)
                    Log.d("JsonDeserialization", "encodeToString: $json $arguments")
                    json
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.d("JsonDeserialization", "encodeToString: error ${e.message} $arguments")
                    ""
                }
                /**
                 * Uri.encode percent-escapes the JSON so its quotes, braces and ampersands cannot
                 * break the query string. After an encoding error the route ends in an empty data
                 * value, which whoever decodes it must tolerate.
                 */
                return "CreditBreakdown?data=${Uri.encode(argJson)}"

            }

        }
    }
}
