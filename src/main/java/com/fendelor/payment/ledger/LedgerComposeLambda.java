/*
 * Restart block shared by four ledger composables, with mode choosing which one to call: 0 calls
 * the KYC status card, 1 the host payout side-effect handler, 2 the user ledger side-effect
 * handler, and any other value the help button. The two Object slots are cast per mode, so a
 * caller must pair them with the right types or the cast throws ClassCastException.
 */
package com.fendelor.payment.ledger;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavHostController;

import com.fendelor.payment.viewmodel.HostPayoutLedgerViewModel;
import com.fendelor.payment.viewmodel.KycUiModel;
import com.fendelor.payment.viewmodel.UserTransactionsViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LedgerComposeLambda implements Function2 {
    public final int mode;
    public final Object first;
    public final Object second;
    public final int changed;

    /**
     * Fixes mode 0, so first is the KYC model and second the action callback for the status card.
     */
    public LedgerComposeLambda(KycUiModel kycUiModel, Function1 onAction, int changed) {
        mode = 0;
        this.first = kycUiModel;
        this.second = onAction;
        this.changed = changed;
    }

    /**
     * With this constructor, any mode above 2 or below 0 reaches the help button branch.
     */
    public LedgerComposeLambda(Object first, Object second, int changed, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (mode) {
            case 0:
                {
                    Composer composer = (Composer) composerArg;
                    // Bit 0 forces the rerun; the same flag step repeats in each branch.
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    // The card gets Modifier.Companion and a zero defaults mask, whatever the
                    // original call used.
                    HostLedgerKt.KycStatusCard(Modifier.Companion, (KycUiModel) first, (Function1) second, composer,
                            flags, 0);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Composer composer = (Composer) composerArg;
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    HostPayoutLedgerKt.HandleHostPayoutScreenSideEffect((NavHostController) first,
                            (HostPayoutLedgerViewModel) second, composer, flags);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Composer composer = (Composer) composerArg;
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    UserLedgerKt.HandleUserLedgerScreenSideEffect((NavHostController) first, (UserTransactionsViewModel) second,
                            composer, flags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) composerArg;
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    // Here first supplies the modifier and second the click handler.
                    UserLedgerKt.showHelpButton((Modifier) first, (Function0) second, composer, flags, 0);
                    return Unit.INSTANCE;
                }
        }
    }
}
