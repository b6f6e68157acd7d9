/*
 * Lets a state change be passed around as a one-argument Kotlin function: the constructor stores
 * the kind and string, and invoke applies them to whatever state it receives.
 */
package com.fendelor.chat.viewmodel.user;

import kotlin.jvm.functions.Function1;

// Copies a chat screen state with the given string; updateKind picks the state type.
public final class StateUpdater implements Function1 {
    public final int updateKind;
    public final String payload;

    public StateUpdater(String str, int i) {
        this.updateKind = i;
        this.payload = str;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be the state class that matches the kind, or the cast throws
        // ClassCastException; kind 1 given a RandomChatState fails.
        switch (this.updateKind) {
            case 0:
                return RandomChatState.copy$default((RandomChatState) obj, 0, false, null, this.payload, 63);
            case 1:
                return UserChatConnectingViewModel.UserChatConnectingState.copy$default((UserChatConnectingViewModel.UserChatConnectingState) obj, null, false, this.payload, 3);
            case 2:
                return UserChatListViewModel.UserChatListState.copy$default((UserChatListViewModel.UserChatListState) obj, 0, null, null, null, null, false, 0L, 0L, false, this.payload, 2047);
            // Any kind other than 0, 1 or 2, such as 7 or -1, gives the same list-state copy as
            // kind 2.
            default:
                return UserChatListViewModel.UserChatListState.copy$default((UserChatListViewModel.UserChatListState) obj, 0, null, null, null, null, false, 0L, 0L, false, this.payload, 2047);
        }
    }
}
