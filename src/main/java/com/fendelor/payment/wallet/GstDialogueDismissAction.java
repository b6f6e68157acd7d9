/*
 * Builds the dismiss callbacks for the GST dialog on the payment methods screen. Actions 0, 1 and
 * 2 send "back_hardware", "dismiss" or "cross" through sendUpiAppNames. Any other value logs a
 * "taxes" payment methods event and then a tap built from the tax items. Every branch ends by
 * handing a new DismissGstDialogue to onAction, so onAction gets it only after the tracking calls
 * have run.
 */
package com.fendelor.payment.wallet;

import com.fendelor.analytics.events.payments.PaymentMethodsEventBridge;
import com.fendelor.data.remote.payment.AvailableCouponRemote;
import com.fendelor.payment.viewmodel.PaymentMethodAction;
import com.fendelor.payment.viewmodel.UserPaymentMethodsViewModel;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class GstDialogueDismissAction implements Function0 {
    public final int action;
    public final UserPaymentMethodsViewModel viewModel;
    /**
     * Receives each PaymentMethodAction. This class only ever passes it DismissGstDialogue.
     */
    public final Function1 onAction;

    public GstDialogueDismissAction(UserPaymentMethodsViewModel userPaymentMethodsViewModel, Function1 function1, int i) {
        this.action = i;
        this.viewModel = userPaymentMethodsViewModel;
        this.onAction = function1;
    }

    @Override
    public final Object invoke() {
        int i = this.action;
        Function1 function1 = this.onAction;
        UserPaymentMethodsViewModel userPaymentMethodsViewModel = this.viewModel;
        // Cases 0 to 2 differ only in the label string. The default branch covers any other index,
        // negative values included.
        switch (i) {
            case 0:
                userPaymentMethodsViewModel.sendUpiAppNames("back_hardware");
                PaymentMethodAction.DismissGstDialogue dismissGstDialogue = new PaymentMethodAction.DismissGstDialogue();
                function1.invoke(dismissGstDialogue);
                return Unit.INSTANCE;
            case 1:
                userPaymentMethodsViewModel.sendUpiAppNames("dismiss");
                PaymentMethodAction.DismissGstDialogue dismissGstDialogue2 = new PaymentMethodAction.DismissGstDialogue();
                function1.invoke(dismissGstDialogue2);
                return Unit.INSTANCE;
            case 2:
                userPaymentMethodsViewModel.sendUpiAppNames("cross");
                PaymentMethodAction.DismissGstDialogue dismissGstDialogue3 = new PaymentMethodAction.DismissGstDialogue();
                function1.invoke(dismissGstDialogue3);
                return Unit.INSTANCE;
            default:
                // Every pack and tax value below is read from state.getValue() at the moment the
                // callback runs, not from anything captured at construction.
                String source = userPaymentMethodsViewModel.getSource();
                UserPaymentMethodsViewModel.UserPaymentMethodsState userPaymentMethodsState = (UserPaymentMethodsViewModel.UserPaymentMethodsState) userPaymentMethodsViewModel.state.getValue();
                String str = userPaymentMethodsState.packId;
                UserPaymentMethodsViewModel.UserPaymentMethodsState userPaymentMethodsState2 = (UserPaymentMethodsViewModel.UserPaymentMethodsState) userPaymentMethodsViewModel.state.getValue();
                String str2 = userPaymentMethodsState2.packDetails.price;
                UserPaymentMethodsViewModel.UserPaymentMethodsState userPaymentMethodsState3 = (UserPaymentMethodsViewModel.UserPaymentMethodsState) userPaymentMethodsViewModel.state.getValue();
                String str3 = userPaymentMethodsState3.packDetails.packName;
                UserPaymentMethodsViewModel.UserPaymentMethodsState userPaymentMethodsState4 = (UserPaymentMethodsViewModel.UserPaymentMethodsState) userPaymentMethodsViewModel.state.getValue();
                String str4 = userPaymentMethodsState4.packDetails.discountedPrice;
                // With no discounted price, the full price fills the discounted slot: a price of
                // "499" with a null discountedPrice sends "499" for both.
                if (str4 == null) {
                    UserPaymentMethodsViewModel.UserPaymentMethodsState userPaymentMethodsState5 = (UserPaymentMethodsViewModel.UserPaymentMethodsState) userPaymentMethodsViewModel.state.getValue();
                    str4 = userPaymentMethodsState5.packDetails.price;
                }
                UserPaymentMethodsViewModel.UserPaymentMethodsState userPaymentMethodsState6 = (UserPaymentMethodsViewModel.UserPaymentMethodsState) userPaymentMethodsViewModel.state.getValue();
                boolean isGstApplicable = userPaymentMethodsState6.isGstApplicable;
                UserPaymentMethodsViewModel.UserPaymentMethodsState userPaymentMethodsState7 = (UserPaymentMethodsViewModel.UserPaymentMethodsState) userPaymentMethodsViewModel.state.getValue();
                boolean isGstIncluded = userPaymentMethodsState7.isGstIncluded;
                UserPaymentMethodsViewModel.UserPaymentMethodsState userPaymentMethodsState8 = (UserPaymentMethodsViewModel.UserPaymentMethodsState) userPaymentMethodsViewModel.state.getValue();
                AvailableCouponRemote availableCouponRemote = userPaymentMethodsState8.appliedCoupon;
                String couponCode = availableCouponRemote != null ? availableCouponRemote.getCouponCode() : null;
                // When there is no applied coupon, or its code is null, "" is used here, so the
                // event always receives a non-null code string.
                if (couponCode == null) {
                    couponCode = "";
                }
                UserPaymentMethodsViewModel.UserPaymentMethodsState userPaymentMethodsState9 = (UserPaymentMethodsViewModel.UserPaymentMethodsState) userPaymentMethodsViewModel.state.getValue();
                AvailableCouponRemote availableCouponRemote2 = userPaymentMethodsState9.appliedCoupon;
                String appliedCouponCode = availableCouponRemote2 != null ? availableCouponRemote2.getCouponCode() : null;
                // The flag after the coupon code is true only for a non-empty applied code: null
                // or "" give false, and "SAVE10" gives true.
                PaymentMethodsEventBridge.logPaymentMethodsEvent(userPaymentMethodsViewModel, "taxes", source, str, str2, str3, str4, "", null, null, null, null, isGstApplicable, isGstIncluded, couponCode, !(appliedCouponCode == null || appliedCouponCode.length() == 0), null, false, 100224);
                UserPaymentMethodsViewModel.UserPaymentMethodsState userPaymentMethodsState10 = (UserPaymentMethodsViewModel.UserPaymentMethodsState) userPaymentMethodsViewModel.state.getValue();
                // The tap is tracked with the result of CollectionsKt.F over the current pack's
                // tax items, after the event above has been logged.
                userPaymentMethodsViewModel.trackPaymentMethodTap(CollectionsKt.F(userPaymentMethodsState10.packDetails.taxItems, null, null, null, new com.fendelor.payment.viewmodel.PaymentStateReducer2(0), 31));
                // Dismissal comes last, after both tracking calls, as in the first three cases.
                PaymentMethodAction.DismissGstDialogue dismissGstDialogue4 = new PaymentMethodAction.DismissGstDialogue();
                function1.invoke(dismissGstDialogue4);
                return Unit.INSTANCE;
        }
    }
}
