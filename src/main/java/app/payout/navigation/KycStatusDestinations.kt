/*
 * Registers the three KYC result screens (success, failed and pending) as typed navigation
 * destinations. Each one hands the same popAction to its screen as the way back to earnings. Each
 * property is a NavGraphBuilder extension lambda that a nav graph calls to add its destination.
 */
package app.payout.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.fendelor.navigation.routes.PayoutRoutes
import com.fendelor.payout.view.KycFailedScreen
import com.fendelor.payout.view.KycPendingScreen
import com.fendelor.payout.view.KycSuccessScreen

/**
 * popAction is held once and shared by all three destinations, so leaving any result screen runs
 * the same action.
 */
class KycStatusDestinations(private val popAction: () -> Unit) {

    val kycSuccessScreen: NavGraphBuilder.() -> Unit = {
        composable<PayoutRoutes.KycRoutes.KycSuccess> {
            // Only the success route carries data; its panNumber is read from the typed route and
            // passed to the screen.
            val success = it.toRoute<PayoutRoutes.KycRoutes.KycSuccess>()
            KycSuccessScreen(
                panNumber = success.panNumber,
                onNavigateToEarnings = popAction
            )
        }

    }

    val kycFailedScreen: NavGraphBuilder.() -> Unit = {
        composable<PayoutRoutes.KycRoutes.KycFailed> {
            // Failed and pending read no route arguments and only wire up the back action.
            KycFailedScreen(onNavigateToEarnings = popAction)
        }

    }

    val kycPendingScreen: NavGraphBuilder.() -> Unit = {
        composable<PayoutRoutes.KycRoutes.KycPending> {
            KycPendingScreen(onNavigateToEarnings = popAction)
        }


    }
}
