/*
 * Runs one of two click actions on the payment methods screen, chosen by branch. Branch 0 submits
 * a payment: it checks the captured state, updates the view model, then reads the live uiState to
 * choose among paying with an entered UPI id, a selected UPI app or a saved card. The app and card
 * paths log a pay event and call the payment delegate, or post a toast when the selection is out
 * of range or the card fails validation. Branch 1 passes a coupon id to a callback, blanking it
 * when the captured state says coupons do not apply.
 */
package com.fendelor.payment.wallet;

import androidx.compose.ui.focus.FocusManager;

import com.fendelor.analytics.events.payments.PaymentMethodsEventBridge;
import com.fendelor.data.remote.payment.AvailableCouponRemote;
import com.fendelor.data.sideEffect.PaymentSideEffect;
import com.fendelor.data.state.SavedCard;
import com.fendelor.payment.paymentdelegate.INewPaymentDelegate;
import com.fendelor.payment.paymentdelegate.model.PaymentMethod;
import com.fendelor.payment.viewmodel.PaymentStateReducer2;
import com.fendelor.payment.viewmodel.UserPaymentMethodsViewModel;
import com.galdafen.model.CardValidator;
import com.galdafen.model.PaymentMethodType;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import kotlinx.coroutines.flow.StateFlow;

public final class PaymentSubmitAction implements Function0 {
    /**
     * 0 selects payment submission and any other value selects coupon selection; each constructor
     * sets it, so callers never pick it directly.
     */
    public final int branch;
    /**
     * Snapshot given at construction; branch 0 reads processingCount from it and branch 1 reads
     * isCouponApplicable, neither from the live uiState.
     */
    public final UserPaymentMethodsViewModel.UserPaymentMethodsState state;
    /**
     * The FocusManager in branch 0, the Function1 coupon callback in branch 1.
     */
    public final Object primary;
    /**
     * The view model in branch 0, the AvailableCouponRemote in branch 1.
     */
    public final Object secondary;

    public PaymentSubmitAction(UserPaymentMethodsViewModel.UserPaymentMethodsState state, FocusManager focusManager, UserPaymentMethodsViewModel viewModel) {
        this.branch = 0;
        this.state = state;
        this.primary = focusManager;
        this.secondary = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.branch) {
            case 0: {
                FocusManager focusManager = (FocusManager) this.primary;
                UserPaymentMethodsViewModel viewModel = (UserPaymentMethodsViewModel) this.secondary;
                // Work starts only when the captured processingCount is 0; any other count makes
                // the click do nothing and still return Unit.
                if (state.paymentOptions.processingCount == 0) {
                    // Focus is cleared and the reducer applied before any check, so both happen
                    // even when no payment path is chosen below.
                    focusManager.clearFocus(false);
                    viewModel.updateState(new PaymentStateReducer2(1));
                    // Every condition below calls uiState.getValue() afresh, so it sees the state
                    // after the reducer above rather than the captured snapshot.
                    StateFlow uiState = viewModel.uiState;
                    // No UPI app and no saved card selected: pay with the entered UPI id
                    if (!((UserPaymentMethodsViewModel.UserPaymentMethodsState) uiState.getValue()).isProcessing
                            && (((UserPaymentMethodsViewModel.UserPaymentMethodsState) uiState.getValue()).paymentOptions.upiApps.isEmpty()
                            || ((UserPaymentMethodsViewModel.UserPaymentMethodsState) uiState.getValue()).paymentOptions.selectedUpiAppIndex == -1)
                            && ((UserPaymentMethodsViewModel.UserPaymentMethodsState) uiState.getValue()).paymentOptions.selectedCardIndex < 0
                            && ((UserPaymentMethodsViewModel.UserPaymentMethodsState) uiState.getValue()).upiId.length() > 0) {
                        // Example: an empty app list, card index -1, not processing and any
                        // non-empty upiId reach here; the second argument is always null.
                        viewModel.payWithUpiId(((UserPaymentMethodsViewModel.UserPaymentMethodsState) uiState.getValue()).upiId, null);
                    } else if (((UserPaymentMethodsViewModel.UserPaymentMethodsState) uiState.getValue()).paymentOptions.selectedUpiAppIndex != -1) {
                        // Reached for any app index other than -1 once the UPI-id path is not
                        // taken; the index must also lie within upiApps, so an index of 0 with an
                        // empty list and an empty upiId falls to the toast below.
                        if (((UserPaymentMethodsViewModel.UserPaymentMethodsState) uiState.getValue()).paymentOptions.selectedUpiAppIndex >= 0
                                && ((UserPaymentMethodsViewModel.UserPaymentMethodsState) uiState.getValue()).paymentOptions.selectedUpiAppIndex
                                < ((UserPaymentMethodsViewModel.UserPaymentMethodsState) uiState.getValue()).paymentOptions.upiApps.size()) {
                            List upiApps = ((UserPaymentMethodsViewModel.UserPaymentMethodsState) uiState.getValue()).paymentOptions.upiApps;
                            PaymentMethodType.UpiApp app = (PaymentMethodType.UpiApp) CollectionsKt.C(
                                    ((UserPaymentMethodsViewModel.UserPaymentMethodsState) uiState.getValue()).paymentOptions.selectedUpiAppIndex,
                                    upiApps);
                            // These values are read only to fill the pay event logged below.
                            String source = viewModel.getEventSource();
                            String upiId = ((UserPaymentMethodsViewModel.UserPaymentMethodsState) uiState.getValue()).upiId;
                            String packId = ((UserPaymentMethodsViewModel.UserPaymentMethodsState) uiState.getValue()).paymentOptions.packId;
                            String packName = ((UserPaymentMethodsViewModel.UserPaymentMethodsState) uiState.getValue()).paymentOptions.packName;
                            String packAmount = ((UserPaymentMethodsViewModel.UserPaymentMethodsState) uiState.getValue()).paymentOptions.packAmount;
                            boolean isNewUser = ((UserPaymentMethodsViewModel.UserPaymentMethodsState) uiState.getValue()).isNewUser;
                            boolean isRepeatPurchase = ((UserPaymentMethodsViewModel.UserPaymentMethodsState) uiState.getValue()).isRepeatPurchase;
                            AvailableCouponRemote coupon = ((UserPaymentMethodsViewModel.UserPaymentMethodsState) uiState.getValue()).appliedCoupon;
                            // A missing coupon or code is sent as an empty string, while the
                            // boolean below reports whether a non-empty code exists.
                            String couponCode = coupon != null ? coupon.getCouponCode() : null;
                            String appliedCouponCode = couponCode == null ? "" : couponCode;
                            AvailableCouponRemote currentCoupon = ((UserPaymentMethodsViewModel.UserPaymentMethodsState) uiState.getValue()).appliedCoupon;
                            String currentCouponCode = currentCoupon != null ? currentCoupon.getCouponCode() : null;
                            // The pay event is logged with method upi_app and the app's name
                            // before the payment starts, so it is recorded even if processPayment
                            // later throws.
                            PaymentMethodsEventBridge.logPaymentEvent(viewModel, "pay", source, upiId, packId, packName, packAmount, "upi_app",
                                    null, null, null, null, isNewUser, isRepeatPurchase, appliedCouponCode,
                                    !(currentCouponCode == null || currentCouponCode.length() == 0),
                                    app != null ? app.getAppName() : null, false, 67456);
                            INewPaymentDelegate delegate = viewModel.getPaymentDelegate();
                            String packageName = app != null ? app.getPackageName() : null;
                            // A null app or package name yields an empty package name rather than
                            // aborting the payment.
                            delegate.processPayment(new PaymentMethod.UpiIntent(packageName == null ? "" : packageName));
                        } else {
                            // Out-of-range app index: the user gets a toast and onMissingSelection
                            // runs; nothing is paid.
                            viewModel.postSideEffect(new PaymentSideEffect.ShowToastSideEffect("Please select a payment method"));
                            viewModel.onMissingSelection();
                        }
                    } else if (((UserPaymentMethodsViewModel.UserPaymentMethodsState) uiState.getValue()).paymentOptions.selectedCardIndex != -1) {
                        // Only reached when the app index is -1; a card index other than -1 must
                        // still fall within savedCards, else the select-a-card toast follows. With
                        // both indices at -1 and the UPI-id path not taken, for example with an
                        // empty upiId, the click ends with no payment and no message.
                        if (((UserPaymentMethodsViewModel.UserPaymentMethodsState) uiState.getValue()).paymentOptions.selectedCardIndex >= 0
                                && ((UserPaymentMethodsViewModel.UserPaymentMethodsState) uiState.getValue()).paymentOptions.selectedCardIndex
                                < ((UserPaymentMethodsViewModel.UserPaymentMethodsState) uiState.getValue()).paymentOptions.savedCards.size()) {
                            List savedCards = ((UserPaymentMethodsViewModel.UserPaymentMethodsState) uiState.getValue()).paymentOptions.savedCards;
                            SavedCard card = (SavedCard) CollectionsKt.C(
                                    ((UserPaymentMethodsViewModel.UserPaymentMethodsState) uiState.getValue()).paymentOptions.selectedCardIndex,
                                    savedCards);
                            if (card != null) {
                                // Checks run in a fixed order: CVV against the card type name
                                // first, then whether expiry month and year parse as integers,
                                // then expiry validity; only a card passing all three is charged,
                                // and each failure posts its own toast and reducer value 2, 3 or
                                // 4.
                                CardValidator.Companion validator = CardValidator.Companion;
                                if (!validator.isValidCvv(((UserPaymentMethodsViewModel.UserPaymentMethodsState) uiState.getValue()).paymentOptions.cvv,
                                        card.getCardType().name())) {
                                    viewModel.postSideEffect(new PaymentSideEffect.ShowToastSideEffect("Please enter valid cvv"));
                                    viewModel.updateState(new PaymentStateReducer2(2));
                                } else if (StringsKt.toIntOrNull(card.getExpiryMonth()) != null
                                        && StringsKt.toIntOrNull(StringsKt.i0(2, card.getExpiryYear())) != null) {
                                    // Expiry year is compared by its last two digits
                                    if (!validator.isValidExpiry(StringsKt.toIntOrNull(card.getExpiryMonth()),
                                            StringsKt.toIntOrNull(StringsKt.i0(2, card.getExpiryYear())))) {
                                        viewModel.postSideEffect(new PaymentSideEffect.ShowToastSideEffect("Saved card validity expired"));
                                        viewModel.updateState(new PaymentStateReducer2(4));
                                    } else {
                                        // Card type, brand, issuer and name go into the pay event,
                                        // which is logged with method card before the charge
                                        // starts.
                                        String source = viewModel.getEventSource();
                                        String upiId = ((UserPaymentMethodsViewModel.UserPaymentMethodsState) uiState.getValue()).upiId;
                                        String packId = ((UserPaymentMethodsViewModel.UserPaymentMethodsState) uiState.getValue()).paymentOptions.packId;
                                        String packName = ((UserPaymentMethodsViewModel.UserPaymentMethodsState) uiState.getValue()).paymentOptions.packName;
                                        String packAmount = ((UserPaymentMethodsViewModel.UserPaymentMethodsState) uiState.getValue()).paymentOptions.packAmount;
                                        String cardType = card.getCardType().name();
                                        String cardBrand = card.getCardBrand();
                                        String cardIssuer = card.getCardIssuer();
                                        String cardName = card.getCardName();
                                        boolean isNewUser = ((UserPaymentMethodsViewModel.UserPaymentMethodsState) uiState.getValue()).isNewUser;
                                        boolean isRepeatPurchase = ((UserPaymentMethodsViewModel.UserPaymentMethodsState) uiState.getValue()).isRepeatPurchase;
                                        AvailableCouponRemote coupon = ((UserPaymentMethodsViewModel.UserPaymentMethodsState) uiState.getValue()).appliedCoupon;
                                        String couponCode = coupon != null ? coupon.getCouponCode() : null;
                                        if (couponCode == null) {
                                            couponCode = "";
                                        }
                                        AvailableCouponRemote currentCoupon = ((UserPaymentMethodsViewModel.UserPaymentMethodsState) uiState.getValue()).appliedCoupon;
                                        String currentCouponCode = currentCoupon != null ? currentCoupon.getCouponCode() : null;
                                        PaymentMethodsEventBridge.logPaymentEvent(viewModel, "pay", source, upiId, packId, packName, packAmount, "card",
                                                cardName, cardType, cardBrand, cardIssuer, isNewUser, isRepeatPurchase, couponCode,
                                                !(currentCouponCode == null || currentCouponCode.length() == 0), null, false,
                                                98304);
                                        // Reducer value 5 is applied before processPayment, so the
                                        // state changes even if the delegate throws.
                                        viewModel.updateState(new PaymentStateReducer2(5));
                                        INewPaymentDelegate delegate = viewModel.getPaymentDelegate();
                                        String cardId = card.getId();
                                        // The CVV is read here, before updateCvv clears it below;
                                        // reversing those steps would send an empty CVV.
                                        String cvv = ((UserPaymentMethodsViewModel.UserPaymentMethodsState) uiState.getValue()).paymentOptions.cvv;
                                        String brand = card.getCardBrand();
                                        String type = card.getCardType().name();
                                        delegate.processPayment(new PaymentMethod.SavedCard(cardId, cvv, brand, type));
                                        // Clears the CVV through the view model once the payment
                                        // call returns.
                                        viewModel.updateCvv("");
                                    }
                                } else {
                                    // Reached when the expiry month or year does not parse, for
                                    // example a blank month; the charge is skipped.
                                    viewModel.postSideEffect(new PaymentSideEffect.ShowToastSideEffect("Card expiry information is missing"));
                                    viewModel.updateState(new PaymentStateReducer2(3));
                                }
                            }
                        } else {
                            // Card index out of range, for example 3 with three saved cards: toast
                            // and onMissingSelection, no payment.
                            viewModel.postSideEffect(new PaymentSideEffect.ShowToastSideEffect("Please select a card"));
                            viewModel.onMissingSelection();
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                Function1 onCouponSelect = (Function1) this.primary;
                String couponId = ((AvailableCouponRemote) this.secondary).getCouponId();
                // When the captured state marks coupons not applicable the id is dropped, so the
                // callback gets an empty string; a null id from the coupon also becomes an empty
                // string.
                if (!state.isCouponApplicable) {
                    couponId = null;
                }
                onCouponSelect.invoke(couponId == null ? "" : couponId);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Builds branch 1; the state is kept only for its isCouponApplicable flag.
     */
    public PaymentSubmitAction(Function1 onCouponSelect, AvailableCouponRemote coupon, UserPaymentMethodsViewModel.UserPaymentMethodsState state) {
        this.branch = 1;
        this.primary = onCouponSelect;
        this.secondary = coupon;
        this.state = state;
    }
}
