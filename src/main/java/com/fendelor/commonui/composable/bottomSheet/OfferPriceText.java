/*
 * Renders the price label for a best offer as a composable lambda, shared by the offer sheet and
 * the offer dialog. Both branches read the offer's recharge pack. If the pack has a non-null
 * priceDiscount, an AnnotatedString is built from the positive button text, the original price
 * under a strike-through span, and the discounted price. Otherwise a single plain string is shown.
 * The two branches differ only in their group constants and in whether a space separates currency
 * and discounted price.
 */
package com.fendelor.commonui.composable.bottomSheet;

import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.SpanStyle;
import androidx.compose.ui.text.style.TextDecoration;

import com.fendelor.commonui.composable.dialogs.HomeOfferDialogKt;
import com.fendelor.commonui.theme.ComposeColor;
import com.fendelor.data.RechargePack;
import com.fendelor.data.local.home.BestOffer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OfferPriceText implements Function2 {
    // 0: bottom sheet text, otherwise dialog text.
    public final int variant;
    /**
     * Source of every piece of text: positive button text, plus the pack's price, priceDiscount
     * and discountedPrice.
     */
    public final BestOffer offer;
    /**
     * Prefixed to each price. How it is spaced before the discounted price depends on the branch.
     */
    public final String currency;

    public OfferPriceText(BestOffer offer, String currency, int variant) {
        this.variant = variant;
        this.offer = offer;
        this.currency = currency;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int variant = this.variant;
        String missingPrice = null;
        boolean forceExecute = false;
        String currency = this.currency;
        BestOffer bestOffer = this.offer;
        switch (variant) {
            case 0:
                Composer composer = (Composer) composerObj;
                int intValue = ((Number) changedObj).intValue();
                int sheetValue = HomeOfferBottomSheetKt.sheetValue;
                // The first argument is bit 0 of changed. The second is true unless the low two
                // bits equal 2: changed 0, 1 or 3 give true, changed 2 gives false. When q returns
                // false nothing is drawn and only F is called.
                if (composer.q(intValue & 1, (intValue & 3) != 2 ? true : forceExecute)) {
                    RechargePack rechargePack = bestOffer.getRechargePack();
                    // The struck-through layout is used only when a pack exists and has a non-null
                    // priceDiscount. Otherwise the plain "Recharge for" text is shown, or with no
                    // pack the button text.
                    if ((rechargePack != null ? rechargePack.getPriceDiscount() : null) != null) {
                        composer.N(991418952);
                        // Worked example with button text Buy, currency $, price 10 and discounted
                        // price 8: the builder holds "Buy ", then a struck " $10 ", then " $ 8".
                        AnnotatedString.Builder builder = new AnnotatedString.Builder();
                        builder.append(bestOffer.getPositiveButtonText() + " ");
                        // Original price is shown struck through.
                        int strikeIndex = builder.pushStyle(new SpanStyle(0L, 0L, null, null, null, null, null, 0L,
                                null, null, null, 0L, TextDecoration.d, null, 61439));
                        // The finally makes pop run even if the append throws. This keeps the
                        // strike-through span from reaching the discounted price appended after
                        // it.
                        try {
                            RechargePack rechargePack2 = bestOffer.getRechargePack();
                            // The pack is fetched again rather than reused, so each append reads
                            // getRechargePack at that moment.
                            builder.append(" " + currency + (rechargePack2 != null ? rechargePack2.getPrice() : null) + " ");
                            Unit unit = Unit.INSTANCE;
                        } finally {
                            builder.pop(strikeIndex);
                        }
                        RechargePack rechargePack3 = bestOffer.getRechargePack();
                        // The sheet branch puts a space between currency and discounted price,
                        // unlike the struck original price before it.
                        builder.append(" " + currency + " " + (rechargePack3 != null ? rechargePack3.getDiscountedPrice() : missingPrice));
                        // The annotated text goes to TextKt.c, while the plain branch uses
                        // TextKt.b. Both pass ComposeColor.White and the h field of
                        // MaterialTheme.b(composer).
                        TextKt.c(builder.toAnnotatedString(), null, ComposeColor.White, 0L, 0L, null, 0L,
                                0, false, 0, 0, null, null,
                                MaterialTheme.b(composer).h, composer, 0, 262138);
                        composer.H();
                    } else {
                        composer.N(992153869);
                        RechargePack rechargePack4 = bestOffer.getRechargePack();
                        // With no pack, only the positive button text is shown. With a pack but no
                        // priceDiscount, "Recharge for ", the currency and the pack's price are
                        // passed to a_2.n.
                        TextKt.b(rechargePack4 == null ? bestOffer.getPositiveButtonText() : android.support.v4.media.a_2.n("Recharge for ", currency,
                                        rechargePack4.getPrice()),
                                null, ComposeColor.White, 0L, null, 0L, null,
                                null, 0L, 0, false, 0, 0, MaterialTheme.b(composer).h, composer, 0, 0,
                                131066);
                        composer.H();
                    }
                } else {
                    composer.F();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerObj;
                int intValue2 = ((Number) changedObj).intValue();
                int dialogValue = HomeOfferDialogKt.dialogValue;
                // Same check as the sheet branch: changed 2 leads to F, while changed 0, 1 or 3
                // draws.
                if (composer2.q(intValue2 & 1, (intValue2 & 3) != 2 ? true : forceExecute)) {
                    RechargePack rechargePack5 = bestOffer.getRechargePack();
                    if ((rechargePack5 != null ? rechargePack5.getPriceDiscount() : null) != null) {
                        composer2.N(636050446);
                        AnnotatedString.Builder builder2 = new AnnotatedString.Builder();
                        builder2.append(bestOffer.getPositiveButtonText() + " ");
                        // Original price is shown struck through.
                        int strikeIndex2 = builder2.pushStyle(new SpanStyle(0L, 0L, null, null, null, null, null, 0L,
                                null, null, null, 0L, TextDecoration.d, null, 61439));
                        try {
                            RechargePack rechargePack6 = bestOffer.getRechargePack();
                            builder2.append(" " + currency + (rechargePack6 != null ? rechargePack6.getPrice() : null) + " ");
                            Unit unit2 = Unit.INSTANCE;
                        } finally {
                            builder2.pop(strikeIndex2);
                        }
                        RechargePack rechargePack7 = bestOffer.getRechargePack();
                        // Unlike the sheet branch, no space separates currency and discounted
                        // price, so $ and 8 append " $8".
                        builder2.append(" " + currency + (rechargePack7 != null ? rechargePack7.getDiscountedPrice() : missingPrice));
                        TextKt.c(builder2.toAnnotatedString(), null, ComposeColor.White, 0L, 0L, null, 0L,
                                0, false, 0, 0, null, null,
                                MaterialTheme.b(composer2).h, composer2, 0, 262138);
                        composer2.H();
                    } else {
                        composer2.N(636831274);
                        RechargePack rechargePack8 = bestOffer.getRechargePack();
                        // Same fallback as the sheet branch: button text without a pack, otherwise
                        // the Recharge for text built from the pack's price.
                        TextKt.b(rechargePack8 == null ? bestOffer.getPositiveButtonText() : android.support.v4.media.a_2.n("Recharge for ", currency,
                                        rechargePack8.getPrice()),
                                null, ComposeColor.White, 0L, null, 0L, null,
                                null, 0L, 0, false, 0, 0, MaterialTheme.b(composer2).h, composer2, 0, 0,
                                131066);
                        composer2.H();
                    }
                } else {
                    composer2.F();
                }
                return Unit.INSTANCE;
        }
    }
}
