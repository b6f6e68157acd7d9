/*
 * Handles the kebab menu toggle on the creator lobby. Opening it records a "kebab" action with the
 * current chat session id and the channel id. In both cases, the menu state is set to the new
 * value.
 */
package com.fendelor.chat.screens.creator;

import androidx.compose.runtime.MutableState;

import com.fendelor.chat.viewmodel.creator.CreatorChatLobbyViewModel;
import com.fendelor.utilities.extension.ChatManagerState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class KebabMenuToggleHandler implements Function1 {
    public final CreatorChatLobbyViewModel viewModel;
    public final String channelId;
    public final MutableState menuOpen;

    public KebabMenuToggleHandler(CreatorChatLobbyViewModel viewModel, String channelId, MutableState menuOpen) {
        this.viewModel = viewModel;
        this.channelId = channelId;
        this.menuOpen = menuOpen;
    }

    @Override
    public final Object invoke(Object isOpenArg) {
        boolean isOpen = ((Boolean) isOpenArg).booleanValue();
        // Only opening is tracked; closing just updates the state.
        if (isOpen) {
            viewModel.trackLiveScreenAction(String.valueOf(viewModel.getChatManager().getState().getValue().getCurrentChatData().getSessionId()), "kebab", this.channelId);
        }
        // The state is written after tracking, and on both open and close.
        this.menuOpen.setValue(Boolean.valueOf(isOpen));
        return Unit.INSTANCE;
    }
}
