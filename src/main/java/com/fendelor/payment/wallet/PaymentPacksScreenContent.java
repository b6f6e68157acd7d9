/*
 * Replays WalletContent from a stored argument list, recorded by the constructor in the same order
 * the call uses. invoke adds the Composer and three flag words, of which the first two are
 * processed and the third is forwarded raw.
 */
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
    /**
     * Three changed-flag words kept exactly as received; only invoke derives the values actually
     * passed.
     */
    public final int changedFlags;
    public final int changedFlags2;
    public final int changedFlags3;
    /**
     * Pack list forwarded unchanged; nothing here checks its element type.
     */
    public final List packs;
    public final Function1 onFreeCashSelected;
    public final Function0 onDismissFreeCash;
    /**
     * Index of the selected pack, stored alongside the pack object itself; both are forwarded as
     * captured, with no check here that they agree.
     */
    public final int selectedPackPosition;
    public final RechargePack selectedPack;
    public final Function0 navigateBack;
    public final Function4 navigateToNext;
    public final Function0 navigateToTransactions;
    public final Function1 onPackClick;
    public final Function0 onTryAgainClick;
    public final Function2 onPackSelected;
    public final Function1 onCurrencySelected;
    public final UserPaymentPacksState state;
    public final Modifier modifier;

    /**
     * Stores plain references without copying, so the list and state passed here are the very
     * objects later given to WalletContent.
     */
    public PaymentPacksScreenContent(Modifier modifier, List packs, int selectedPackPosition, RechargePack selectedPack, Function0 navigateBack, Function4 navigateToNext, Function0 navigateToTransactions, Function2 onPackSelected, UserPaymentPacksState state, Function0 onTryAgainClick, Function1 onPackClick, Function1 onFreeCashSelected, Function0 onDismissFreeCash, Function1 onCurrencySelected, int changedFlags, int changedFlags2, int changedFlags3) {
        this.modifier = modifier;
        this.packs = packs;
        this.selectedPackPosition = selectedPackPosition;
        this.selectedPack = selectedPack;
        this.navigateBack = navigateBack;
        this.navigateToNext = navigateToNext;
        this.navigateToTransactions = navigateToTransactions;
        this.onPackSelected = onPackSelected;
        this.state = state;
        this.onTryAgainClick = onTryAgainClick;
        this.onPackClick = onPackClick;
        this.onFreeCashSelected = onFreeCashSelected;
        this.onDismissFreeCash = onDismissFreeCash;
        this.onCurrencySelected = onCurrencySelected;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.changedFlags3 = changedFlags3;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Bit 0 is set on the first word before updateChangedFlags, marking the replay as forced
        // under Compose's changed-flag convention.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int changedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
        // The third word skips updateChangedFlags and goes in raw, unlike AddNewCardScreenContent,
        // which processes all three.
        PaymentPacksScreenKt.WalletContent(this.modifier, this.packs, this.selectedPackPosition, this.selectedPack, this.navigateBack, this.navigateToNext, this.navigateToTransactions, this.onPackSelected, this.state, this.onTryAgainClick, this.onPackClick, this.onFreeCashSelected, this.onDismissFreeCash, this.onCurrencySelected, (Composer) composer, changedFlags, changedFlags2, this.changedFlags3);
        return Unit.INSTANCE;
    }
}
