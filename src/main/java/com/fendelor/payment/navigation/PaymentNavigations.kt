/*
 * Maps a numeric payment status to one of three result screens and navigates there with one
 * NavController call per invocation. A single function takes the order, SKU and optional card or
 * UPI details and passes them into a PaymentRoutes.User destination, turning a null creditedAmount
 * or amountPaid into an empty string. Every branch logs the status before navigating. Nothing is
 * returned and no state is kept between calls.
 */
package com.fendelor.payment.navigation

import androidx.navigation.NavController

import com.fendelor.navigation.routes.PaymentRoutes
import com.fendelor.utilities.Log

/**
 * Callers must supply orderId and skuCode. amountPaid and the card and UPI fields default to null,
 * so a caller that omits them reaches the screen with an empty amountPaid and null card and UPI
 * values.
 */
fun navigateOnPaymentStatusReceived(
    navController: NavController,
    navigateBackTo: String,
    analyticsSource: String,
    status: Int,
    creditedAmount: String?,
    skuCode: String,
    amountPaid: String? = null,
    orderId: String,
    optionType: String? = null,
    cardType: String? = null,
    cardBank: String? = null,
    cardBrand: String? = null,
    upiAppName: String? = null,
    upiIdExtension: String? = null
) {
    // Status 0 means success, 1 and 3 mean failure, and 4 means pending. Any other value,
    // including 2 and negatives, falls to the else branch.
    when (status) {
        // Example: status 0 with creditedAmount null and amountPaid "100" navigates to
        // PaymentSuccess with creditedAmount "" and amountPaid "100".
        0 -> {
            // The message carries only the status, not the chosen screen, so log lines from
            // different branches are told apart by the status value alone.
            Log.log("PaymentNavigations", "navigateOnPaymentStatusReceived: status $status ")
            // The route object carries every argument, so a new screen field has to be added in
            // each branch that targets that screen.
            navController.navigate(
                PaymentRoutes.User.PaymentSuccess(
                    skuCode = skuCode,
                    creditedAmount = creditedAmount.orEmpty(),
                    amountPaid = amountPaid.orEmpty(),
                    analyticsSource = analyticsSource,
                    navigateBackTo = navigateBackTo,
                    orderId = orderId,
                    optionType = optionType,
                    cardType = cardType,
                    cardBank = cardBank,
                    cardBrand = cardBrand,
                    upiAppName = upiAppName,
                    upiIdExtension = upiIdExtension,
                )
            )
        }

        // Statuses 1 and 3 open the same failure screen.
        1 -> {
            Log.log("PaymentNavigations", "navigateOnPaymentStatusReceived: status $status ")
            // cardBrand and cardBank are listed in a different order than in the success branch,
            // but named arguments make the order irrelevant.
            navController.navigate(
                PaymentRoutes.User.PaymentFailed(
                    skuCode = skuCode,
                    creditedAmount = creditedAmount.orEmpty(),
                    amountPaid = amountPaid.orEmpty(),
                    analyticsSource = analyticsSource,
                    navigateBackTo = navigateBackTo,
                    orderId = orderId,
                    optionType = optionType,
                    cardType = cardType,
                    cardBrand = cardBrand,
                    cardBank = cardBank,
                    upiAppName = upiAppName,
                    upiIdExtension = upiIdExtension,
                )
            )
        }

        // Identical to the status 1 branch, so any change to the failure arguments has to be made
        // in both places.
        3 -> {
            Log.log("PaymentNavigations", "navigateOnPaymentStatusReceived: status $status ")
            navController.navigate(
                PaymentRoutes.User.PaymentFailed(
                    skuCode = skuCode,
                    creditedAmount = creditedAmount.orEmpty(),
                    amountPaid = amountPaid.orEmpty(),
                    analyticsSource = analyticsSource,
                    navigateBackTo = navigateBackTo,
                    orderId = orderId,
                    optionType = optionType,
                    cardType = cardType,
                    cardBrand = cardBrand,
                    cardBank = cardBank,
                    upiAppName = upiAppName,
                    upiIdExtension = upiIdExtension,
                )
            )
        }

        // Shares the pending screen with the else branch, which differs only in dropping cardBrand.
        4 -> {
            // Example: status 4 and status 7 both reach PaymentPending, but only status 4 keeps
            // the caller's cardBrand.
            Log.log("PaymentNavigations", "navigateOnPaymentStatusReceived: status $status ")
            navController.navigate(
                PaymentRoutes.User.PaymentPending(
                    skuCode = skuCode,
                    creditedAmount = creditedAmount.orEmpty(),
                    amountPaid = amountPaid.orEmpty() ,
                    analyticsSource = analyticsSource,
                    navigateBackTo = navigateBackTo,
                    orderId = orderId,
                    optionType = optionType,
                    cardType = cardType,
                    cardBrand = cardBrand,
                    cardBank = cardBank,
                    upiAppName = upiAppName,
                    upiIdExtension = upiIdExtension
                )
            )
        }

        else -> {
            // cardBrand is passed as null here whatever the caller supplied.
            Log.log("PaymentNavigations", "navigateOnPaymentStatusReceived: status $status ")
            navController.navigate(
                PaymentRoutes.User.PaymentPending(
                    skuCode = skuCode,
                    creditedAmount = creditedAmount.orEmpty(),
                    amountPaid = amountPaid.orEmpty(),
                    analyticsSource = analyticsSource,
                    navigateBackTo = navigateBackTo,
                    orderId = orderId,
                    optionType =  optionType,
                    cardType =  cardType,
                    cardBank =  cardBank,
                    cardBrand =  null,
                    upiAppName =  upiAppName,
                    upiIdExtension =  upiIdExtension
                )
            )
        }
    }
}
