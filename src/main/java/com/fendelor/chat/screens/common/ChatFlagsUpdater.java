/*
 * Adapts a two-boolean callback to the chat view model. Each call unboxes both arguments and
 * passes them to sendTypingState, then returns Unit.
 */
package com.fendelor.chat.screens.common;

import com.fendelor.chat.viewmodel.ChatViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChatFlagsUpdater implements Function2 {
    public final ChatViewModel viewModel;

    public ChatFlagsUpdater(ChatViewModel chatViewModel) {
        this.viewModel = chatViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        boolean booleanValue2 = ((Boolean) obj2).booleanValue();
        // The argument order is kept, so the first boolean received becomes the first argument of
        // sendTypingState.
        this.viewModel.sendTypingState(booleanValue, booleanValue2);
        return Unit.INSTANCE;
    }
}
