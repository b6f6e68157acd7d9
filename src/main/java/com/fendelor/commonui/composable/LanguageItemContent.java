package com.fendelor.commonui.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.fendelor.payout.view.KycDetailsDialogKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Variant 0 recomposes a language item, variant 1 a KYC detail row.
public final class LanguageItemContent implements Function2 {
    public final int variant;
    public final boolean selected;
    public final String title;
    public final String subtitle;
    public final Function0 onClick;

    /**
     * Builds variant 0. The two constructors differ only in parameter order, so moving the
     * Function0 ahead of the two Strings selects variant 1 instead.
     */
    public LanguageItemContent(boolean selected, String title, String subtitle, Function0 onClick, int changed) {
        this.variant = 0;
        this.selected = selected;
        this.title = title;
        this.subtitle = subtitle;
        this.onClick = onClick;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerArg;
                // The int argument is ignored. The changed mask passed on is built from 1 alone.
                IndividualLanguageItemKt.IndividualLanguageItem(this.selected, this.title, this.subtitle, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                Composer dialogComposer = (Composer) composerArg;
                KycDetailsDialogKt.PanDetailsDialog(this.selected, this.title, this.subtitle, this.onClick, dialogComposer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }

    /**
     * Builds variant 1. The same four fields go to PanDetailsDialog in the same order as for the
     * language item.
     */
    public LanguageItemContent(boolean selected, Function0 onClick, String title, String subtitle, int changed) {
        this.variant = 1;
        this.selected = selected;
        this.onClick = onClick;
        this.title = title;
        this.subtitle = subtitle;
    }
}
