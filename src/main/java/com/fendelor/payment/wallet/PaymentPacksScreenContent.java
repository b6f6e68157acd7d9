package com.fendelor.payment.wallet;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.fendelor.data.RechargePack;
import com.fendelor.data.state.UserPaymentPacksState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

/**
 * Holds every argument of WalletContent so the composable can be called again with the same
 * values. invoke uses the Composer argument and ignores the second one.
 */
public final class PaymentPacksScreenContent implements Function2 {
    public final int changedFlags;
    public final int changedFlags2;
    public final int changedFlags3;
    public final List packs;
    public final Function1 onPackSelect;
    public final Function0 onDismiss;
    public final int selectedIndex;
    public final RechargePack selectedPack;
    public final Function0 onBack;
    public final Function4 onPackClick;
    public final Function0 onCouponsClick;
    public final Function1 onCouponSelect;
    public final Function0 onRefresh;
    public final Function2 onPay;
    public final Function1 onCouponApply;
    public final UserPaymentPacksState state;
    public final Modifier modifier;

    public PaymentPacksScreenContent(Modifier modifier, List list, int selectedIndex, RechargePack rechargePack, Function0 onBack, Function4 onPackClick, Function0 onCouponsClick, Function2 onPay, UserPaymentPacksState userPaymentPacksState, Function0 onRefresh, Function1 onCouponSelect, Function1 onPackSelect, Function0 onDismiss, Function1 onCouponApply, int changedFlags, int changedFlags2, int changedFlags3) {
        this.modifier = modifier;
        this.packs = list;
        this.selectedIndex = selectedIndex;
        this.selectedPack = rechargePack;
        this.onBack = onBack;
        this.onPackClick = onPackClick;
        this.onCouponsClick = onCouponsClick;
        this.onPay = onPay;
        this.state = userPaymentPacksState;
        this.onRefresh = onRefresh;
        this.onCouponSelect = onCouponSelect;
        this.onPackSelect = onPackSelect;
        this.onDismiss = onDismiss;
        this.onCouponApply = onCouponApply;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.changedFlags3 = changedFlags3;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The first flag word gets its lowest bit set before conversion. The second is converted
        // as it stands, and the third is passed without any conversion.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int changedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
        // Arguments follow the constructor order exactly. Several neighbours share a type, such as
        // the Function0 and Function1 callbacks, so a swap would compile and still call the wrong
        // handler.
        PaymentPacksScreenKt.WalletContent(this.modifier, this.packs, this.selectedIndex, this.selectedPack, this.onBack, this.onPackClick, this.onCouponsClick, this.onPay, this.state, this.onRefresh, this.onCouponSelect, this.onPackSelect, this.onDismiss, this.onCouponApply, (Composer) composer, changedFlags, changedFlags2, this.changedFlags3);
        return Unit.INSTANCE;
    }
}
