/*
 * Supplies composable lambdas that lazy lists and navigation plug in directly: shimmer
 * placeholders of fixed heights, and route contents that read typed arguments from a
 * NavBackStackEntry with toRoute and pass them to the destination screen. Each route lambda reads
 * its arguments inside its own body, so the route class given to toRoute must be the one its
 * destination is registered under.
 */
package com.fendelor.chat.screens.user

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.shimmerEffect
import com.fendelor.data.RechargePack
import com.fendelor.home.screens.creator.CreatorLeaderBoardScreen
import com.fendelor.home.screens.user.FullScreenWelcomePackScreen
import com.fendelor.navigation.routes.HomeRoutes
import com.fendelor.navigation.routes.PaymentRoutes
import com.fendelor.payment.wallet.AvailableCouponScreen
import com.fendelor.payout.view.KycProcessingScreen
import com.fendelor.payout.view.WithdrawFlowScreen
import com.fendelor.utilities.Log
import com.fendelor.utilities.helper.routeJson

/**
 * Each call draws eight 100dp rows, so one lazy item yields a whole placeholder list. The Int
 * index is unused here and in the other shimmers. ChatListShimmerItem below draws a single row of
 * the same look.
 */
val ChatListShimmerScreen: @Composable LazyItemScope.(Int) -> Unit = {
    repeat(8) {
        Box(
            modifier = Modifier.fillMaxWidth().padding(12.dp).height(100.dp)
                .shimmerEffect(ConnectoShapes.roundedCornerShape12)
        )
    }
}

/**
 * A single 150dp placeholder block. UserReviewShimmer below is the same block at 80dp.
 */
val TopCreatorHeaderShimmer: @Composable LazyItemScope.(Int) -> Unit = {
    Box(modifier = Modifier.fillMaxWidth().height(150.dp).shimmerEffect(ConnectoShapes.roundedCornerShape12))
}

val UserReviewShimmer: @Composable LazyItemScope.(Int) -> Unit = {
    Box(modifier = Modifier.fillMaxWidth().height(80.dp).shimmerEffect(ConnectoShapes.roundedCornerShape12))
}

/**
 * The three route fields are passed positionally, so their order must match the parameters of
 * CreatorLeaderBoardScreen.
 */
val CreatorLeaderBoardRouteContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    val route = backStackEntry.toRoute<HomeRoutes.CreatorHome.CreatorLeaderBoard>()
    CreatorLeaderBoardScreen(route.pageSource, route.campaignId, route.campaignSubId)
}

val FullScreenWelcomePackRouteContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    { backStackEntry ->
        val route = backStackEntry.toRoute<HomeRoutes.UserHome.FullScreenWelcomePack>()
        val rechargePackJson = route.rechargePack
        // The pack travels through the route as JSON; an undecodable value shows nothing.
        val rechargePack: RechargePack? = try {
            val json = routeJson()
            val decoded = json.decodeFromString(RechargePack.serializer(), rechargePackJson ?: "")
            Log.e("JsonDeserialization", "decodeFromString: $decoded -> $rechargePackJson")
            decoded
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("JsonDeserialization", "decodeFromString: error ${e.message} $rechargePackJson")
            null
        }
        if (rechargePack != null) {
            // The image and the analytics source are passed through undecoded. When decoding
            // fails, this destination composes nothing.
            FullScreenWelcomePackScreen(rechargePack, route.welcomePackImage, route.analyticalSource)
        }
    }

val ChatListShimmerItem: @Composable LazyItemScope.(Int) -> Unit = {
    Box(
        modifier = Modifier.fillMaxWidth().padding(12.dp).height(100.dp)
            .shimmerEffect(ConnectoShapes.roundedCornerShape12)
    )
}

/**
 * The route object's nine fields are passed positionally. They must stay in the same order as the
 * parameters of AvailableCouponScreen.
 */
val AvailableCouponRouteContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    val coupon = backStackEntry.toRoute<PaymentRoutes.User.AvailableCoupon>()
    AvailableCouponScreen(
        coupon.pageSource, coupon.skuCode, coupon.couponId, coupon.rechargePackString, coupon.analyticsSource,
        coupon.packActualCost, coupon.packDiscountedCost, coupon.packCheckoutCost, coupon.navigateBackTo
    )
}

/**
 * This destination and the withdraw flow below read no route arguments, and they ignore the back
 * stack entry.
 */
val KycProcessingRouteContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    KycProcessingScreen()
}

val WithdrawFlowRouteContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    WithdrawFlowScreen()
}
