/*
 * Reloads creator interests on the held view model. Every variant value, including any outside 0
 * to 2, leads to the same getCreatorInterests call, so the variant does not change the behaviour.
 */
package com.fendelor.home.screens.creator;

import com.fendelor.home.viewmodel.creator.ChatGoOnlineBaseViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ChatGoOnlineDismissAction implements Function0 {
    public final int variant;
    public final ChatGoOnlineBaseViewModel viewModel;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.viewModel.getCreatorInterests();
                return Unit.INSTANCE;
            case 1:
                this.viewModel.getCreatorInterests();
                return Unit.INSTANCE;
            case 2:
                this.viewModel.getCreatorInterests();
                return Unit.INSTANCE;
            default:
                this.viewModel.getCreatorInterests();
                return Unit.INSTANCE;
        }
    }

    /**
     * The arguments are stored as given; nothing limits variant to a range.
     */
    public ChatGoOnlineDismissAction(ChatGoOnlineBaseViewModel viewModel, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
    }
}
