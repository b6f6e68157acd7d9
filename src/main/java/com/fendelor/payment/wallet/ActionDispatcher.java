/*
 * Packs one of eight small actions and up to two captured objects into a Function0, with branch
 * choosing the action when invoke runs. Each branch casts first and second to the types it needs,
 * so a branch paired with the wrong objects throws ClassCastException. Branches 0 to 6 perform
 * side effects and return Unit; any other branch value computes and returns an Integer position
 * instead.
 */
package com.fendelor.payment.wallet;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.ui.autofill.Autofill;
import androidx.compose.ui.autofill.AutofillNode;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import com.fendelor.data.remote.payment.AvailableCouponRemote;
import com.fendelor.data.state.TimeBasedBannerState;
import com.fendelor.data.state.UserPaymentPacksState;
import com.fendelor.onboarding.viewModel.BooleanFlagReducer;
import com.fendelor.payment.viewmodel.AddNewCardViewModel;
import com.fendelor.payment.viewmodel.AddUpiViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ActionDispatcher implements Function0 {
    /**
     * Selects the action; any value outside 0 to 6, including negatives, falls to the default
     * branch.
     */
    public final int branch;
    public final Object first;
    public final Object second;

    public ActionDispatcher(int branch, Object obj, Object obj2) {
        this.branch = branch;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.branch) {
            case 0:
                FocusRequester requester = (FocusRequester) this.first;
                SoftwareKeyboardController softwareKeyboardController = (SoftwareKeyboardController) this.second;
                FocusRequester.b(requester);
                // The keyboard controller may be null; b(requester) runs regardless and always
                // comes first.
                if (softwareKeyboardController != null) {
                    softwareKeyboardController.a();
                }
                Unit unit = Unit.INSTANCE;
                return unit;
            case 1:
                Autofill autofill = (Autofill) this.first;
                AutofillNode node = (AutofillNode) this.second;
                // A null Autofill makes this a no-op; the node is only passed on when one is
                // present.
                if (autofill != null) {
                    autofill.a(node);
                    Unit unit2 = Unit.INSTANCE;
                    return unit2;
                }
                Unit unit22 = Unit.INSTANCE;
                return unit22;
            case 2:
                AddNewCardViewModel.AddNewCardState state = (AddNewCardViewModel.AddNewCardState) this.first;
                AddNewCardViewModel viewModel = (AddNewCardViewModel) this.second;
                // A checked save-card flag goes straight to payNow(true); otherwise the view model
                // only receives a BooleanFlagReducer built from true and 1, and no payment starts
                // here.
                if (state.saveCardChecked) {
                    viewModel.payNow(true);
                } else {
                    viewModel.updateState(new BooleanFlagReducer(true, 1));
                }
                return Unit.INSTANCE;
            case 3:
                Function0 onBack = (Function0) this.first;
                Function0 onNavigate = (Function0) this.second;
                // The first callback always finishes before the second runs, so the second can
                // rely on whatever the first has done.
                onBack.invoke();
                onNavigate.invoke();
                Unit unit3 = Unit.INSTANCE;
                return unit3;
            case 4:
                SoftwareKeyboardController softwareKeyboardController2 = (SoftwareKeyboardController) this.second;
                AddUpiViewModel viewModel2 = (AddUpiViewModel) this.first;
                // The controller's b() runs, when a controller exists, before onPayClick, so that
                // step completes ahead of the pay handling.
                if (softwareKeyboardController2 != null) {
                    softwareKeyboardController2.b();
                }
                viewModel2.onPayClick();
                Unit unit4 = Unit.INSTANCE;
                return unit4;
            case 5:
                Function2<String, String, Unit> onSelect = (Function2) this.first;
                AvailableCouponRemote coupon = (AvailableCouponRemote) this.second;
                String couponId = coupon.getCouponId();
                // Null id and code become empty strings, so onSelect always receives two non-null
                // values.
                if (couponId == null) {
                    couponId = "";
                }
                String couponCode = coupon.getCouponCode();
                if (couponCode == null) {
                    couponCode = "";
                }
                onSelect.invoke(couponId, couponCode);
                Unit unit5 = Unit.INSTANCE;
                return unit5;
            case 6:
                Function1 onCouponSelect = (Function1) this.first;
                TimeBasedBannerState banner = (TimeBasedBannerState) this.second;
                List packs = PaymentPacksScreenKt.defaultPacks;
                onCouponSelect.invoke(banner.getSkuCode());
                Unit unit6 = Unit.INSTANCE;
                return unit6;
            default:
                // Maps the current pager page onto at most three positions
                int maxItems = 3;
                UserPaymentPacksState state2 = (UserPaymentPacksState) this.first;
                PagerState pagerState = (PagerState) this.second;
                List packs2 = PaymentPacksScreenKt.defaultPacks;
                // Example with five coupons: k() of 0 gives 0, k() of 4, the last index, gives
                // min(5, 3) - 1 = 2, and any other k() gives 1; with three or fewer coupons k() is
                // returned unchanged.
                return Integer.valueOf(state2.getCouponList().size() <= maxItems ? pagerState.k() : pagerState.k() == 0 ? 0 : pagerState.k() == state2.getCouponList().size() - 1 ? (state2.getCouponList().size() <= maxItems ? state2.getCouponList().size() : maxItems) - 1 : 1);
        }
    }

    /**
     * Builds branch 4; the view model goes to first and the controller to second, the reverse of
     * the parameter order.
     */
    public ActionDispatcher(SoftwareKeyboardController keyboardController, AddUpiViewModel viewModel) {
        this.branch = 4;
        this.second = keyboardController;
        this.first = viewModel;
    }
}
