/*
 * One class serves two composables, chosen by variant. The list constructor sets variant 0 and
 * calls RechargePackList; the navigation constructor sets variant 1 and calls
 * UserCallHistoryScreen. The Object fields items, onItemSelect, onAction and label hold different
 * types in each variant and are cast back in invoke. Each constructor sets the variant together
 * with those types, which keeps the casts valid. The two variants also swap the roles of
 * changedFlags and defaultFlags.
 */
package com.fendelor.commonui.composable.bottomSheet;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import com.fendelor.home.composable.history.UserCallHistoryKt;
import com.fendelor.home.viewmodel.profile.user.UserCallHistoryViewModel;
import com.fendelor.home.viewmodel.user.UserHomeBaseViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RechargeHistorySheetLambda implements Function2 {
    // 0: recharge pack list, otherwise call history screen.
    public final int variant;
    /**
     * A List in variant 0 and a NavHostController in variant 1.
     */
    public final Object items;
    public final boolean showOffer;
    /**
     * A Function1 in variant 0 and a UserCallHistoryViewModel in variant 1.
     */
    public final Object onItemSelect;
    /**
     * A Function0 in variant 0 and a UserHomeBaseViewModel in variant 1.
     */
    public final Object onAction;
    /**
     * A Function0 in variant 0 and a String in variant 1.
     */
    public final Object label;
    public final boolean isLoading;
    public final boolean isEnabled;
    /**
     * Variant 0 passes this as RechargePackList's second argument. Variant 1 sets bit 0 on it and
     * uses it as the changed mask.
     */
    public final int changedFlags;
    /**
     * Variant 0 sets bit 0 on this and uses it as the changed mask. Variant 1 passes it unchanged
     * as the last argument.
     */
    public final int defaultFlags;

    public RechargeHistorySheetLambda(NavHostController navHostController, boolean showOffer,
                                      UserCallHistoryViewModel userCallHistoryViewModel, UserHomeBaseViewModel userHomeBaseViewModel, String label,
                                      boolean isLoading, boolean isEnabled, int changedFlags, int defaultFlags) {
        // Fixing variant to 1 here lets the default branch's casts match the types stored below.
        this.variant = 1;
        this.items = navHostController;
        this.showOffer = showOffer;
        this.onItemSelect = userCallHistoryViewModel;
        this.onAction = userHomeBaseViewModel;
        this.label = label;
        this.isLoading = isLoading;
        this.isEnabled = isEnabled;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.variant) {
            case 0:
                List list = (List) this.items;
                Function1 onItemSelect = (Function1) this.onItemSelect;
                Function0 onAction = (Function0) this.onAction;
                Function0 onLabel = (Function0) this.label;
                Composer composer = (Composer) composerObj;
                ((Number) changedObj).intValue();
                // Example: defaultFlags 2 gives updateChangedFlags(3), while changedFlags reaches
                // RechargePackList as a plain argument.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.defaultFlags | 1);
                RechargeBSKt.RechargePackList(list, this.changedFlags, onItemSelect, onAction, this.showOffer,
                        this.isLoading, this.isEnabled, onLabel, composer, changed);
                return Unit.INSTANCE;
            default:
                NavHostController navHostController = (NavHostController) this.items;
                UserCallHistoryViewModel userCallHistoryViewModel = (UserCallHistoryViewModel) this.onItemSelect;
                UserHomeBaseViewModel userHomeBaseViewModel = (UserHomeBaseViewModel) this.onAction;
                String labelText = (String) this.label;
                Composer composer2 = (Composer) composerObj;
                ((Number) changedObj).intValue();
                // Roles swap here: changedFlags 2 gives updateChangedFlags(3), and defaultFlags is
                // passed through as is.
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                UserCallHistoryKt.UserCallHistoryScreen(navHostController, this.showOffer, userCallHistoryViewModel,
                        userHomeBaseViewModel, labelText, this.isLoading, this.isEnabled, composer2, changed2,
                        this.defaultFlags);
                return Unit.INSTANCE;
        }
    }

    /**
     * The int after items is stored in changedFlags, and the label slot takes a Function0. Variant
     * 0 is fixed so invoke's first branch casts them back correctly.
     */
    public RechargeHistorySheetLambda(List items, int changedFlags, Function1 onItemSelect, Function0 onAction,
                                      boolean showOffer, boolean isLoading, boolean isEnabled, Function0 label,
                                      int defaultFlags) {
        this.variant = 0;
        this.items = items;
        this.changedFlags = changedFlags;
        this.onItemSelect = onItemSelect;
        this.onAction = onAction;
        this.showOffer = showOffer;
        this.isLoading = isLoading;
        this.isEnabled = isEnabled;
        this.label = label;
        this.defaultFlags = defaultFlags;
    }
}
