/*
 * Reports a sheet being closed: invoke sends onAction two FALSE flags and a reason string, then
 * calls onDismissed with -1.
 */
package com.fendelor.commonui.composable.bottomSheet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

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
        switch (this.variant) {
            // Variant 0 gives the reason "dismiss" and any other variant gives "back"; that string
            // is the only difference between them.
            case 0:
                this.onAction.invoke(Boolean.FALSE, Boolean.FALSE, "dismiss");
                // onDismissed runs after onAction, so the reason is reported before the -1 is
                // delivered.
                this.onDismissed.invoke(-1);
                break;
            default:
                this.onAction.invoke(Boolean.FALSE, Boolean.FALSE, "back");
                this.onDismissed.invoke(-1);
                break;
        }
        return Unit.INSTANCE;
    }
}
