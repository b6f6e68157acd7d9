/*
 * Folds seven restart calls into one Function2: the variant int picks a payment or payout
 * composable, and the untyped first and second fields carry that call's two leading arguments.
 * invoke casts both to the types the chosen composable takes, passes on the Composer it receives,
 * and returns Unit. Whoever builds an instance must pair each variant with matching argument
 * types, because a mismatch only surfaces as a ClassCastException at invoke time.
 */
package com.fendelor.payment.status;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavController;
import androidx.navigation.NavHostController;

import com.fendelor.data.data.payout.CreditBreakdownEntries;
import com.fendelor.payment.viewmodel.AddNewCardViewModel;
import com.fendelor.payment.viewmodel.PaymentStatusViewModel;
import com.fendelor.payment.viewmodel.UserPaymentPacksViewModel;
import com.fendelor.payment.wallet.AddNewCardScreenKtKt;
import com.fendelor.payment.wallet.PaymentPacksScreenKt;
import com.fendelor.payout.view.KycVerificationScreenKt;
import com.fendelor.payout.view.LedgerBalanceBreakdownScreenKt;
import com.fendelor.payout.view.WithdrawFlowScreensKt;
import com.fendelor.payout.viewmodel.KycVerificationState;
import com.fendelor.payout.viewmodel.KycVerificationViewModel;
import com.fendelor.payout.viewmodel.LedgerBalanceBreakdownViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenDispatchLambda implements Function2 {
    // Selects which composable this lambda restarts.
    public final int variant;
    /**
     * Leading argument: a navigation controller for variants 0, 2, 4 and 5, the
     * AddNewCardViewModel for 1, a KycVerificationState for 3, and CreditBreakdownEntries for any
     * other value.
     */
    public final Object first;
    /**
     * Second argument: a view model for variants 0 and 2 to 5, an AddNewCardState for 1, and a
     * Function0 for any other value.
     */
    public final Object second;
    /**
     * Flags from the original call. invoke ORs in 1 before updateChangedFlags and ignores its own
     * second argument, so changed = 6 is passed as updateChangedFlags(7).
     */
    public final int changed;

    public ScreenDispatchLambda(Object first, Object second, int changed, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        switch (this.variant) {
            case 0:
                PaymentStatusScreenKt.HandlePaymentStatusSideEffect((NavHostController) this.first, (PaymentStatusViewModel) this.second, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                AddNewCardScreenKtKt.AddNewCardView((AddNewCardViewModel) this.first, (AddNewCardViewModel.AddNewCardState) this.second, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 2:
                PaymentPacksScreenKt.HandlePaymentPacksScreenSideEffect((NavController) this.first, (UserPaymentPacksViewModel) this.second, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 3:
                KycVerificationScreenKt.KycVerificationContent((KycVerificationState) this.first, (KycVerificationViewModel) this.second, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 4:
                KycVerificationScreenKt.HandleKycVerificationSideEffect((NavController) this.first, (KycVerificationViewModel) this.second, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 5:
                LedgerBalanceBreakdownScreenKt.HandleLedgerBalanceBreakdownSideEffect((NavHostController) this.first, (LedgerBalanceBreakdownViewModel) this.second, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // Any variant other than 0 to 5, including negative values, falls through to
            // CreditBreakdownDialog.
            default:
                WithdrawFlowScreensKt.CreditBreakdownDialog((CreditBreakdownEntries) this.first, (Function0) this.second, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
