/*
 * Ten zero-argument actions on one ChatViewModel, chosen by the stored variant. They cover exit
 * requests, permission prompting, the permission-granted callback, two state updates and two
 * toasts. Variants 1 and 3 do the same thing, and so do 2 and 4. Each call returns Unit.
 */
package com.fendelor.chat.screens.creator;

import com.fendelor.chat.viewmodel.ChatViewModel;
import com.fendelor.chat.viewmodel.SideEffect;
import com.fendelor.chat.viewmodel.StateUpdateAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ChatSideEffectAction implements Function0 {
    public final int variant;
    public final ChatViewModel viewModel;

    public ChatSideEffectAction(ChatViewModel chatViewModel, int i) {
        this.variant = i;
        this.viewModel = chatViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Variants 0 and 5 differ only in the code passed to handleExitRequest: 9 here and
                // 7 below.
                this.viewModel.handleExitRequest(9);
                return Unit.INSTANCE;
            case 1:
                // This passes false to askPermission, while the push-to-talk handler passes true
                // for the same prompt.
                this.viewModel.askPermission(false);
                return Unit.INSTANCE;
            case 2:
                this.viewModel.onPermissionGranted();
                return Unit.INSTANCE;
            case 3:
                this.viewModel.askPermission(false);
                return Unit.INSTANCE;
            case 4:
                this.viewModel.onPermissionGranted();
                return Unit.INSTANCE;
            case 5:
                this.viewModel.handleExitRequest(7);
                return Unit.INSTANCE;
            case 6:
                // Variant 6 builds StateUpdateAction with 4, and variant 7 builds it with 3. The
                // meaning of each code lies with StateUpdateAction.
                this.viewModel.updateState(new StateUpdateAction(4));
                return Unit.INSTANCE;
            case 7:
                this.viewModel.updateState(new StateUpdateAction(3));
                return Unit.INSTANCE;
            case 8:
                ChatViewModel chatViewModel = this.viewModel;
                // A ShowToast side effect with fixed text. Nothing here checks connectivity; the
                // caller picks this variant.
                chatViewModel.emitSideEffect(new SideEffect.ShowToast("No Internet Connection!"));
                return Unit.INSTANCE;
            // The default branch takes 9 and any other unlisted value, so an unexpected variant
            // shows the generic error toast.
            default:
                ChatViewModel chatViewModel2 = this.viewModel;
                chatViewModel2.emitSideEffect(new SideEffect.ShowToast("Something went wrong"));
                return Unit.INSTANCE;
        }
    }
}
