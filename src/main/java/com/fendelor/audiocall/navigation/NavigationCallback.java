package com.fendelor.audiocall.navigation;

import androidx.navigation.NavController;
import androidx.navigation.NavHostController;

import com.fendelor.navigation.routes.HomeRoutes;
import com.fendelor.navigation.routes.PayoutRoutes;
import com.fendelor.payment.ledger.NavOptionsConfigurer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Navigation action passed as a no-argument callback. kind picks the back or route action, and any
 * kind outside 0–5 goes to the creator home screen.
 */
public final class NavigationCallback implements Function0 {
   // Selects which navigation action invoke() performs.
   public final int kind;
   public final NavHostController navController;

   public NavigationCallback(NavHostController navController, int kind) {
      this.kind = kind;
      this.navController = navController;
   }
   @Override
   public final Object invoke() {
      Object t;
      switch (this.kind) {
         case 0:
            this.navController.w();
            return Unit.a;
         case 1:
            this.navController.w();
            return Unit.a;
         case 2:
            this.navController.w();
            return Unit.a;
         // Unlike the other kinds, kind 3 returns whatever the controller call yields instead of
         // the usual result value.
         case 3:
            t = this.navController.w();
            return t;
         case 4:
            PayoutRoutes.WithdrawMoney.TdsInfo t1 = PayoutRoutes.WithdrawMoney.TdsInfo.INSTANCE;
            NavController.t(this.navController, t1, null, 6);
            return Unit.a;
         case 5:
            NavHostController controller = navController;
            controller.w();
            return Unit.a;
         default:
            HomeRoutes.CreatorHome.HomeScreen screen = HomeRoutes.CreatorHome.HomeScreen.INSTANCE;
            NavHostController homeController = navController;
            homeController.q(screen, new NavOptionsConfigurer(homeController, 2));
            return Unit.a;
      }
   }
}
