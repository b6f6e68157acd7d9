package com.fendelor.commonui.composable.bottomSheet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * Closing action for the recharge sheet. Variant 0 reports "dismiss" and any other variant reports
 * "back". Both pass false, false and then -1.
 */
public final class RechargeSheetDismissAction implements Function0 {
    public final int variant;
    public final Function3 onAction;
    public final Function1 onDismissed;

    public RechargeSheetDismissAction(Function3 onAction, Function1 onDismissed, int variant) {
        this.variant = variant;
        this.onAction = onAction;
        this.onDismissed = onDismissed;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Integer num;
        switch (this.variant) {
            case 0:
                Boolean bool = Boolean.FALSE;
                // onAction runs before onDismissed, so the reason string is reported before -1 is
                // delivered.
                this.onAction.invoke(bool, bool, "dismiss");
                num = -1;
                this.onDismissed.invoke(num);
                break;
            default:
                Boolean bool2 = Boolean.FALSE;
                this.onAction.invoke(bool2, bool2, "back");
                num = -1;
                this.onDismissed.invoke(num);
                break;
        }
        return Unit.INSTANCE;
    }
}
