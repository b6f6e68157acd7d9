/*
 * Turns one leaderboard interaction into a view model call. Variants 0 and 2, and any value not
 * matched, report a back press with a string naming where it came from. Variant 1 asks for an
 * inner refresh with true.
 */
package com.fendelor.home.screens.creator;

import com.fendelor.home.viewmodel.creator.CreatorLeaderBoardViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CreatorLeaderBoardBackAction implements Function0 {
    public final int variant;
    public final CreatorLeaderBoardViewModel viewModel;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.viewModel.onBackPress("back_button");
                return Unit.INSTANCE;
            case 1:
                this.viewModel.innerRefresh(true);
                return Unit.INSTANCE;
            case 2:
                this.viewModel.onBackPress("back_hardware");
                return Unit.INSTANCE;
            // Reached for every variant above 2 and for negative values too.
            default:
                this.viewModel.onBackPress("go_back_cta");
                return Unit.INSTANCE;
        }
    }

    public CreatorLeaderBoardBackAction(CreatorLeaderBoardViewModel viewModel, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
    }
}
