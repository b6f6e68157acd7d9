/*
 * Acts as a no-argument Kotlin function whose action and return type depend on the variant.
 * Variant 0 refreshes a home view model and returns Unit. Variant 1 returns the boxed size of a
 * leader board state's campaign list. Any other value returns the size of a SnapshotStateList. The
 * single Object target must match the variant, or the cast in invoke throws ClassCastException.
 */
package com.fendelor.home.screens.creator;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.fendelor.home.viewmodel.creator.CreatorHomeViewModel;
import com.fendelor.home.viewmodel.creator.CreatorLeaderBoardViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ListSizeProvider implements Function0 {
    // 0 refreshes the home view model, 1 and others return a list size
    public final int variant;
    public final Object target;

    public ListSizeProvider(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                CreatorHomeViewModel creatorHomeViewModel = (CreatorHomeViewModel) this.target;
                List list = CreatorHomeScreenKtKt.getHostTasks();
                // Every invoke of variant 0 calls refresh with true and returns Unit, not a size.
                creatorHomeViewModel.refresh(true);
                return Unit.INSTANCE;
            case 1:
                return Integer.valueOf(((CreatorLeaderBoardViewModel.State) this.target).getCampaignList().size());
            default:
                // Any variant other than 0 and 1 treats target as a SnapshotStateList, and an
                // empty list yields 0.
                return Integer.valueOf(((SnapshotStateList) this.target).size());
        }
    }
}
