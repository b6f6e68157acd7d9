package com.fendelor.chat.screens.creator;

import androidx.compose.runtime.MutableState;

import com.fendelor.chat.viewmodel.creator.CreatorChatLobbyViewModel;
import com.fendelor.utilities.extension.ChatManagerState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Handles the kebab menu open state for one channel.
 */
public final class KebabMenuToggleHandler implements Function1 {
    public final CreatorChatLobbyViewModel viewModel;
    public final String channelId;
    public final MutableState menuOpen;

    public KebabMenuToggleHandler(CreatorChatLobbyViewModel creatorChatLobbyViewModel, String str, MutableState mutableState) {
        this.viewModel = creatorChatLobbyViewModel;
        this.channelId = str;
        this.menuOpen = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        // Only opening the menu is tracked as a "kebab" action. Closing it just updates the state.
        if (booleanValue) {
            CreatorChatLobbyViewModel creatorChatLobbyViewModel = this.viewModel;
            creatorChatLobbyViewModel.trackLiveScreenAction(String.valueOf(creatorChatLobbyViewModel.getChatManager().getState().getValue().getCurrentChatData().getSessionId()), "kebab", this.channelId);
        }
        // The state is written after tracking, so opening both records the action and shows the
        // menu.
        this.menuOpen.setValue(Boolean.valueOf(booleanValue));
        return Unit.INSTANCE;
    }
}
