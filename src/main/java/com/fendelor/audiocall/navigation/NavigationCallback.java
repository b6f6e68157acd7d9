/*
 * Zero-argument callback that moves a NavHostController when a screen invokes it, with the integer
 * kind chosen at construction deciding the action. Kinds 0, 1, 2, 3 and 5 pop the back stack. Kind
 * 4 navigates to the withdraw-money TdsInfo route. Any other value navigates to the creator home
 * screen.
 */
package com.fendelor.audiocall.navigation;

import androidx.navigation.NavOptions;
import androidx.navigation.NavHostController;

import com.fendelor.navigation.routes.HomeRoutes;
import com.fendelor.navigation.routes.PayoutRoutes;
import com.fendelor.payment.ledger.NavOptionsConfigurer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NavigationCallback implements Function0<Unit> {
   // Selects which navigation action invoke() performs.
   public final int kind;
   /**
    * This is the controller every branch acts on; it is captured at construction and, being final,
    * never replaced.
    */
   public final NavHostController navController;

   public NavigationCallback(NavHostController navController, int kind) {
      this.kind = kind;
      this.navController = navController;
   }
   @Override
   public final Unit invoke() {
      switch (this.kind) {
         case 0:
            this.navController.popBackStack();
            return Unit.INSTANCE;
         case 1:
            this.navController.popBackStack();
            return Unit.INSTANCE;
         case 2:
            this.navController.popBackStack();
            return Unit.INSTANCE;
         case 3:
            this.navController.popBackStack();
            return Unit.INSTANCE;
         case 4:
            PayoutRoutes.WithdrawMoney.TdsInfo t1 = PayoutRoutes.WithdrawMoney.TdsInfo.INSTANCE;
            this.navController.navigate(t1, (NavOptions) null, null);
            return Unit.INSTANCE;
         case 5:
            NavHostController controller = navController;
            controller.popBackStack();
            return Unit.INSTANCE;
         default:
            // Reached for any kind outside 0 to 5, including negative values; the home route is
            // navigated with a NavOptionsConfigurer built from the same controller and the
            // constant 2.
            HomeRoutes.CreatorHome.HomeScreen screen = HomeRoutes.CreatorHome.HomeScreen.INSTANCE;
            NavHostController homeController = navController;
            homeController.navigate(screen, new NavOptionsConfigurer(homeController, 2));
            return Unit.INSTANCE;
      }
   }
}
