/*
 * Zero-argument click callback that sends one fixed value to the onAction function, chosen by the
 * mode given at construction. Modes 0 to 8 send HostPaymentDetailAction objects, and 9 to 18 send
 * HostLedgerAction objects. Modes 19 and 20 send Boolean.TRUE and Boolean.FALSE, and any other
 * mode sends HostLedgerAction.OnSupportClick. Each mode must therefore be paired with an onAction
 * that accepts the type it sends.
 */
package com.fendelor.payment.host;

import com.fendelor.payment.viewmodel.HostLedgerAction;
import com.fendelor.payment.viewmodel.HostPaymentDetailAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class HostPaymentActionDispatcher implements Function0 {

    // Selects which action is sent to the callback
    public final int mode;
    /**
     * Called exactly once per invoke. Whatever it returns is dropped, and invoke returns Unit.
     */
    public final Function1 $onAction;

    /**
     * Note the argument order: mode comes before onAction.
     */
    public HostPaymentActionDispatcher(int mode, Function1 onAction) {
        this.mode = mode;
        $onAction = onAction;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                {
                    this.$onAction.invoke(HostPaymentDetailAction.CancelBack.INSTANCE);
                    return Unit.INSTANCE;
                }
            // Modes 0 to 3 pair cancel and confirm actions, 0 and 1 for back and 2 and 3 for
            // submit.
            case 1:
                {
                    this.$onAction.invoke(HostPaymentDetailAction.ConfirmBack.INSTANCE);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    this.$onAction.invoke(HostPaymentDetailAction.CancelSubmit.INSTANCE);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    this.$onAction.invoke(HostPaymentDetailAction.ConfirmSubmit.INSTANCE);
                    return Unit.INSTANCE;
                }
            // Modes 4, 6, 7 and 8 all send BackPress, so these modes behave the same way.
            case 4:
                {
                    this.$onAction.invoke(HostPaymentDetailAction.BackPress.INSTANCE);
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    this.$onAction.invoke(HostPaymentDetailAction.ContactSupport.INSTANCE);
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    this.$onAction.invoke(HostPaymentDetailAction.BackPress.INSTANCE);
                    return Unit.INSTANCE;
                }
            case 7:
                {
                    this.$onAction.invoke(HostPaymentDetailAction.BackPress.INSTANCE);
                    return Unit.INSTANCE;
                }
            case 8:
                {
                    this.$onAction.invoke(HostPaymentDetailAction.BackPress.INSTANCE);
                    return Unit.INSTANCE;
                }
            // From here on the values come from HostLedgerAction. Modes 9 and 16 both send
            // OnDismissMinutesDialog.
            case 9:
                {
                    this.$onAction.invoke(HostLedgerAction.OnDismissMinutesDialog.INSTANCE);
                    return Unit.INSTANCE;
                }
            // Modes 10 and 13 both send OnShowKycClick.
            case 10:
                {
                    this.$onAction.invoke(HostLedgerAction.OnShowKycClick.INSTANCE);
                    return Unit.INSTANCE;
                }
            case 11:
                {
                    this.$onAction.invoke(HostLedgerAction.OnPayoutClick.INSTANCE);
                    return Unit.INSTANCE;
                }
            case 12:
                {
                    this.$onAction.invoke(HostLedgerAction.OnSupportClick.INSTANCE);
                    return Unit.INSTANCE;
                }
            case 13:
                {
                    this.$onAction.invoke(HostLedgerAction.OnShowKycClick.INSTANCE);
                    return Unit.INSTANCE;
                }
            case 14:
                {
                    this.$onAction.invoke(HostLedgerAction.OnDismissKycDialog.INSTANCE);
                    return Unit.INSTANCE;
                }
            case 15:
                {
                    this.$onAction.invoke(HostLedgerAction.OnVerificationFailed.INSTANCE);
                    return Unit.INSTANCE;
                }
            case 16:
                {
                    this.$onAction.invoke(HostLedgerAction.OnDismissMinutesDialog.INSTANCE);
                    return Unit.INSTANCE;
                }
            // Modes 12, 17 and 18 and the default case all send OnSupportClick, so an out-of-range
            // mode such as 21 or -1 also ends up here.
            case 17:
                {
                    this.$onAction.invoke(HostLedgerAction.OnSupportClick.INSTANCE);
                    return Unit.INSTANCE;
                }
            case 18:
                {
                    this.$onAction.invoke(HostLedgerAction.OnSupportClick.INSTANCE);
                    return Unit.INSTANCE;
                }
            // Modes 19 and 20 send a Boolean rather than an action object, so the onAction paired
            // with them must take a Boolean.
            case 19:
                {
                    this.$onAction.invoke(Boolean.TRUE);
                    return Unit.INSTANCE;
                }
            case 20:
                {
                    this.$onAction.invoke(Boolean.FALSE);
                    return Unit.INSTANCE;
                }
            default:
                {
                    this.$onAction.invoke(HostLedgerAction.OnSupportClick.INSTANCE);
                    return Unit.INSTANCE;
                }
        }
    }

}
