/*
 * Click handler for a best offer that reports the user's choice to onSelect as a single string.
 * Variant 0 sends "dismiss", but only when the offer allows dismissal. Variant 1 and every other
 * value send the recharge pack's SKU code, and these two branches behave the same way. The
 * two-argument constructor always builds variant 0, and the three-argument one takes the variant
 * from its caller.
 */
package com.fendelor.commonui.composable.bottomSheet;

import com.fendelor.commonui.composable.dialogs.HomeOfferDialogKt;
import com.fendelor.data.RechargePack;
import com.fendelor.data.local.home.BestOffer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class OfferSelectionAction implements Function0 {
    // 0: dismiss, 1: sheet purchase, otherwise dialog purchase.
    public final int variant;
    public final BestOffer offer;
    public final Function1 onSelect;

    /**
     * The offer comes first here but second in the three-argument constructor, so keep the order
     * in mind when switching between them.
     */
    public OfferSelectionAction(BestOffer offer, Function1 onSelect) {
        this.variant = 0;
        this.offer = offer;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        // Fallback SKU. An empty string is sent when the pack or its skuCode is null, so the
        // purchase variants always call onSelect with a non-null string.
        String selectedSku = "";
        BestOffer bestOffer = this.offer;
        Function1 onSelect = this.onSelect;
        switch (variant) {
            case 0:
                int sheetValue = HomeOfferBottomSheetKt.sheetValue;
                // When getCanDismiss is false, the click does nothing and onSelect is not called.
                if (bestOffer.getCanDismiss()) {
                    onSelect.invoke("dismiss");
                }
                return Unit.INSTANCE;
            case 1:
                int sheetValue2 = HomeOfferBottomSheetKt.sheetValue;
                RechargePack rechargePack = bestOffer.getRechargePack();
                if (rechargePack != null) {
                    String skuCode = rechargePack.getSkuCode();
                    if (skuCode != null) {
                        selectedSku = skuCode;
                    }
                }
                onSelect.invoke(selectedSku);
                return Unit.INSTANCE;
            default:
                int dialogValue = HomeOfferDialogKt.dialogValue;
                RechargePack rechargePack2 = bestOffer.getRechargePack();
                if (rechargePack2 != null) {
                    String skuCode2 = rechargePack2.getSkuCode();
                    if (skuCode2 != null) {
                        selectedSku = skuCode2;
                    }
                }
                onSelect.invoke(selectedSku);
                return Unit.INSTANCE;
        }
    }

    public OfferSelectionAction(Function1 onSelect, BestOffer offer, int variant) {
        this.variant = variant;
        this.onSelect = onSelect;
        this.offer = offer;
    }
}
