/*
 * Captures every argument of RechargeBSKt.SpecialPackSheet when built and replays them as a
 * Compose Function2. The sheet can then be drawn again with the same items, selection, pack,
 * texts, callbacks and flags. invoke takes the Composer from its first argument and forwards the
 * stored values in constructor order.
 */
package com.fendelor.commonui.composable.bottomSheet;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.fendelor.data.SpecialPack;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RechargeBottomSheetContent implements Function2 {
    public final boolean enabled;
    public final ArrayList items;
    public final Function0 onCancel;
    public final Function1 onChange;
    public final Function0 onClose;
    public final Function0 onConfirm;
    public final Function0 onRetry;
    public final Function1 onSelect;
    public final SpecialPack pack;
    public final boolean showBadge;
    public final int selectedIndex;
    public final int count;
    public final String code;
    public final String primaryText;
    public final String secondaryText;
    public final boolean loading;
    public final boolean visible;

    /**
     * The trailing flags argument is not stored, because invoke builds its own changed mask.
     * Parameters arrive in the order SpecialPackSheet takes them, so adding one means changing
     * this list, a field and the call together.
     */
    public RechargeBottomSheetContent(ArrayList items, int selectedIndex, SpecialPack pack, String primaryText, String secondaryText, Function0 onConfirm, boolean enabled, int count, String code, boolean showBadge, Function1 onSelect, Function1 onChange, Function0 onRetry, boolean loading, Function0 onCancel, boolean visible, Function0 onClose, int flags) {
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.pack = pack;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.onConfirm = onConfirm;
        this.enabled = enabled;
        this.count = count;
        this.code = code;
        this.showBadge = showBadge;
        this.onSelect = onSelect;
        this.onChange = onChange;
        this.onRetry = onRetry;
        this.loading = loading;
        this.onCancel = onCancel;
        this.visible = visible;
        this.onClose = onClose;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // composerArg must be a Composer and changedArg a Number, or the casts throw
        // ClassCastException.
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // The mask comes from the constant 1 run through updateChangedFlags, so every replay
        // passes the same value whatever changedArg held.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        RechargeBSKt.SpecialPackSheet(this.items, this.selectedIndex, this.pack, this.primaryText, this.secondaryText, this.onConfirm, this.enabled, this.count, this.code, this.showBadge, this.onSelect, this.onChange, this.onRetry, this.loading, this.onCancel, this.visible, this.onClose, composer, changed);
        return Unit.INSTANCE;
    }
}
