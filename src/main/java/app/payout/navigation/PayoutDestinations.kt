/*
 * Registers payout destinations against a shared NavHostController. These are a ledger balance
 * breakdown screen, a KYC verification screen and a credit breakdown bottom sheet. The two screens
 * use typed routes read with toRoute. The sheet uses a string route whose data argument is a JSON
 * string decoded with routeJson. Each property is a NavGraphBuilder extension lambda that the
 * graph invokes to add its destination.
 */
package app.payout.navigation

import androidx.compose.material.navigation.bottomSheet
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import androidx.hilt.navigation.compose.hiltViewModel
import com.fendelor.navigation.routes.PayoutRoutes
import com.fendelor.payout.view.CreditBreakdownDialog
import com.fendelor.payout.view.KycVerificationScreen
import com.fendelor.payout.view.LedgerBalanceBreakdownScreen
import com.fendelor.utilities.Log
import com.fendelor.utilities.helper.routeJson

/**
 * The controller is passed straight into the screens so they can navigate on their own, and the
 * sheet uses it to close itself.
 */
class PayoutDestinations(private val navController: NavHostController) {

    val ledgerBalanceBreakdownScreen: NavGraphBuilder.() -> Unit = {
        composable<PayoutRoutes.WithdrawMoney.LedgerBalanceBreakdown> {
            val route = it.toRoute<PayoutRoutes.WithdrawMoney.LedgerBalanceBreakdown>()
            // source and kycStatus come from the typed route's fields.
            LedgerBalanceBreakdownScreen(navController = navController, source = route.source, kycStatus = route.kycStatus)
        }
    }

    val kycVerificationScreen: NavGraphBuilder.() -> Unit = {
        composable<PayoutRoutes.KycRoutes.KycVerification> {
            // hiltViewModel() here is scoped to this destination's back stack entry.
            KycVerificationScreen(it.toRoute<PayoutRoutes.KycRoutes.KycVerification>(), navController, hiltViewModel())
        }
    }
    val creditBreakdownDialog: NavGraphBuilder.() -> Unit = {
        // The host ledger opens this sheet by the string route CreditBreakdownDialog.buildRoute makes.
        bottomSheet("CreditBreakdown?data={data}") {
            navBackStackEntry ->
                // The arguments arrive as a JSON string; a missing value is decoded as ""
                val data = navBackStackEntry.arguments?.getString("data") ?: ""
                // Any decoding failure is caught and turned into null rather than crashing the
                // sheet.
                val args = try {
                    val decoded = routeJson.decodeFromString(
                        PayoutRoutes.KycRoutes.CreditBreakdownDialog.CreditBreakdownArguments.serializer(),
                        data
                    )
                    // Logs the decoded object next to its raw JSON for tracing.
                    Log.d("JsonDeserialization", "decodeFromString: $decoded -> $data")
                    decoded
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e("JsonDeserialization", "decodeFromString: error ${e.message} $data")
                    null
                }

                // When decoding failed, args is null and the sheet shows no content.
                args?.let {
                    CreditBreakdownDialog(
                        entries = it.creditBreakdownEntries,
                        onDismiss = { navController.popBackStack() }
                    )
                }

        }
    }
}
