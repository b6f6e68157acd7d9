/*
 * Lets one class stand for several parameterless actions on a ConnectoViewModel, chosen by the
 * variant given at construction. Variants 0 and 1 both call updateState with a ChatStateUpdater
 * built from 23. Variant 2 calls showAppUpdateSoftNudge(true), and any other value calls
 * showActionPopup(0). Every branch returns Unit.
 */
package com.fendelor.home.screens.creator;

import com.fendelor.chat.viewmodel.user.ChatStateUpdater;
import com.fendelor.commonui.viewmodel.ConnectoViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ViewModelActionCallback implements Function0 {
    // selects which view model action runs
    public final int variant;
    /**
     * Not checked for null when stored. Every branch of invoke dereferences it, so a null
     * viewModel throws NullPointerException on the first call.
     */
    public final ConnectoViewModel viewModel;

    public ViewModelActionCallback(ConnectoViewModel viewModel, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                {
                    List list = CreatorHomeScreenKt.hostTasks;
                    this.viewModel.updateState(new ChatStateUpdater(23));
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    List list = CreatorHomeScreenKt.hostTasks;
                    this.viewModel.updateState(new ChatStateUpdater(23));
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    List list = CreatorHomeScreenKt.hostTasks;
                    this.viewModel.showAppUpdateSoftNudge(true);
                    return Unit.INSTANCE;
                }
            // Covers every variant above 2 and all negative values.
            default:
                this.viewModel.showActionPopup(0);
                return Unit.INSTANCE;
        }
    }
}
