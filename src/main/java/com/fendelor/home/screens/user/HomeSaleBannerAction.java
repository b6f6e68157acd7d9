/*
 * Maps one tap on the home sale banner or the app-update prompt to calls on two view models,
 * chosen by kind. Kind 0 records the banner tap and posts a side effect that opens the wallet
 * screen with the source tag "home_sale_banner". Kind 1 logs an "update" choice and shows the soft
 * update nudge. Any other kind logs "ignore", applies a UserHomeStateUpdater built with 9, and
 * opens bottom sheet 1.
 */
package com.fendelor.home.screens.user;

import com.fendelor.commonui.viewmodel.ConnectoViewModel;
import com.fendelor.data.sideEffect.AppSideEffect;
import com.fendelor.home.viewmodel.user.UserHomeStateUpdater;
import com.fendelor.home.viewmodel.user.UserHomeViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HomeSaleBannerAction implements Function0 {
    // Selects the action: 0 sale banner, 1 app update, otherwise ignore update
    public final int kind;
    public final ConnectoViewModel connectoViewModel;
    public final UserHomeViewModel userHomeViewModel;

    /**
     * The int parameter becomes kind unchecked, so any value outside 0 and 1 takes the ignore
     * path.
     */
    public HomeSaleBannerAction(UserHomeViewModel userHomeViewModel, ConnectoViewModel connectoViewModel, int i) {
        this.kind = i;
        this.userHomeViewModel = userHomeViewModel;
        this.connectoViewModel = connectoViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        UserHomeViewModel userHomeViewModel = this.userHomeViewModel;
        ConnectoViewModel connectoViewModel = this.connectoViewModel;
        switch (this.kind) {
            case 0:
                userHomeViewModel.saleBannerAction();
                connectoViewModel.postSideEffect2(new AppSideEffect.NavigateToUserWalletScreen("home_sale_banner"));
                return Unit.INSTANCE;
            case 1:
                userHomeViewModel.homeAppUpdateAction("update");
                connectoViewModel.showAppUpdateSoftNudge(true);
                return Unit.INSTANCE;
            default:
                userHomeViewModel.homeAppUpdateAction("ignore");
                userHomeViewModel.updateState(new UserHomeStateUpdater(9));
                connectoViewModel.showBottomSheet(1);
                return Unit.INSTANCE;
        }
    }
}
