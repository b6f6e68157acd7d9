/*
 * Replays the chat screen for a route. Variant 0 shows CreatorChatScreen, and any other value
 * shows UserChatScreen. Both receive the chat id, the chat view model and the ConnectoViewModel,
 * with the stored flags ORed with 1. The Composer comes from the first invoke argument, and the
 * second is ignored.
 */
package com.fendelor.chat.screens.creator;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.fendelor.chat.screens.user.UserChatRouteScreenKt;
import com.fendelor.chat.viewmodel.ChatViewModel;
import com.fendelor.commonui.viewmodel.ConnectoViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChatRouteWithViewModelContent implements Function2 {
    public final int variant;
    public final String chatId;
    public final ChatViewModel viewModel;
    public final ConnectoViewModel connectoViewModel;
    /**
     * The caller's changed bits. On replay, the lowest bit is set before updateChangedFlags.
     */
    public final int flags;

    public ChatRouteWithViewModelContent(String chatId, ChatViewModel viewModel, ConnectoViewModel connectoViewModel, int flags, int variant) {
        this.variant = variant;
        this.chatId = chatId;
        this.viewModel = viewModel;
        this.connectoViewModel = connectoViewModel;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        switch (this.variant) {
            case 0:
                CreatorChatRouteScreenKt.CreatorChatScreen(this.chatId, this.viewModel, this.connectoViewModel, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            default:
                // UserChatScreen takes one more trailing int than CreatorChatScreen, and it is
                // given 0 here.
                UserChatRouteScreenKt.UserChatScreen(this.chatId, this.viewModel, this.connectoViewModel, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), 0);
                return Unit.INSTANCE;
        }
    }
}
