/*
 * Click callback with two behaviours chosen by mode. Mode 0 handles a back press on the user home
 * screen, branching on state.exitPromptEnabled and on whether backPressCount.f() is 0, and passing
 * 1 or 0 to backPressCount.i. Any other mode logs a wallet click built from two screen states,
 * then posts a side effect that navigates to the user wallet screen. The Object and MutableState
 * fields are cast according to mode.
 */
package com.fendelor.home.screens.user;

import android.app.Activity;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import com.fendelor.commonui.base.BaseViewModel;
import com.fendelor.commonui.viewmodel.ConnectoViewModel;
import com.fendelor.data.sideEffect.AppSideEffect;
import com.fendelor.data.state.UserHomeState;
import com.fendelor.home.viewmodel.profile.user.StateReducer;
import com.fendelor.home.viewmodel.user.UserHomeBaseViewModel;
import com.fendelor.home.viewmodel.user.UserHomeViewModel;
import com.fendelor.utilities.extension.ContextExtensionKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final /* synthetic */ class UserHomeBackAction implements Function0 {
    public final /* synthetic */ int mode;
    public final /* synthetic */ Object first;
    public final /* synthetic */ BaseViewModel viewModel;
    public final /* synthetic */ Object third;
    public final /* synthetic */ MutableState fourth;

    /**
     * Mode is the last argument, and first, third and fourth must have the types that mode casts
     * them to.
     */
    public /* synthetic */ UserHomeBackAction(Object obj, BaseViewModel baseViewModel, Object obj2, MutableState mutableState, int i) {
        this.mode = i;
        this.first = obj;
        this.viewModel = baseViewModel;
        this.third = obj2;
        this.fourth = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                UserHomeBaseViewModel.State state = (UserHomeBaseViewModel.State) this.first;
                UserHomeBaseViewModel homeViewModel = (UserHomeBaseViewModel) this.viewModel;
                Activity activity = (Activity) this.third;
                MutableIntState backPressCount = (MutableIntState) this.fourth;
                // The first press prompts (or warns), the second one closes the activity
                if (state.exitPromptEnabled) {
                    if (backPressCount.f() == 0) {
                        homeViewModel.onExitPromptShown();
                        homeViewModel.reduceState(new StateReducer(20));
                        backPressCount.i(1);
                    } else {
                        backPressCount.i(0);
                        // A null activity skips finishing, but i(0) has already run.
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                } else if (backPressCount.f() == 0) {
                    if (activity != null) {
                        // Without the prompt, the toast needs a non-null activity, yet i(1) runs
                        // either way.
                        ContextExtensionKt.showToast(activity, "Press back again to exit");
                    }
                    backPressCount.i(1);
                } else {
                    backPressCount.i(0);
                    if (activity != null) {
                        activity.finish();
                    }
                }
                return Unit.INSTANCE;
            default:
                UserHomeViewModel userHomeViewModel = (UserHomeViewModel) this.first;
                BaseViewModel connectoViewModel = (ConnectoViewModel) this.viewModel;
                // homeData comes from the current value of the MutableState in third, and the sale
                // flag from the UserHomeState in fourth. Both are read when the click happens.
                userHomeViewModel.logWalletClick(((UserHomeBaseViewModel.State) ((MutableState) this.third).getValue()).homeData,
                        ((UserHomeState) this.fourth.getValue()).getSaleEnabled());
                // Navigation is posted through the ConnectoViewModel only after the log call, and
                // the side effect is built with a null argument.
                connectoViewModel.postSideEffect(new AppSideEffect.NavigateToUserWalletScreen(null));
                return Unit.INSTANCE;
        }
    }
}
