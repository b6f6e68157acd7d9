/*
 * Replays one of two composables with captured arguments, chosen by the constructor that built the
 * instance. Variant 0 calls CommonMessageContainer with a flag, list state, chat State, focus
 * requester and view model. Variant 1 calls PackCard with a modifier, flag, recharge pack,
 * currency symbol and select callback. The four Object slots are shared by both shapes and cast
 * back inside invoke. The Composer comes from the first invoke argument, and the second argument
 * is not read.
 */
package com.fendelor.chat.screens.common;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;

import com.fendelor.chat.viewmodel.ChatViewModel;
import com.fendelor.chat.viewmodel.State;
import com.fendelor.commonui.composable.InCallComposablesKt;
import com.fendelor.data.RechargePack;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MessageListContent implements Function2 {
    /**
     * Only 0 or 1 is ever stored. The switch treats any value other than 0 as the PackCard path,
     * so the slot types must match the constructor that set the variant.
     */
    public final int variant;
    public final Object first;
    public final boolean flag;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * changedFlags is sent to both composables with its lowest bit set. defaultFlags is only
     * forwarded on the PackCard path.
     */
    public final int changedFlags;
    public final int defaultFlags;

    public MessageListContent(boolean flag, LazyListState lazyListState, State state, FocusRequester focusRequester, ChatViewModel chatViewModel, int changedFlags, int defaultFlags) {
        this.variant = 0;
        this.flag = flag;
        this.first = lazyListState;
        this.second = state;
        this.third = focusRequester;
        this.fourth = chatViewModel;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    public MessageListContent(Modifier modifier, boolean flag, RechargePack rechargePack, String currencySymbol, Function0 onSelect, int changedFlags, int defaultFlags) {
        this.variant = 1;
        this.first = modifier;
        this.flag = flag;
        this.second = rechargePack;
        this.third = currencySymbol;
        this.fourth = onSelect;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                LazyListState lazyListState = (LazyListState) this.first;
                State state = (State) this.second;
                FocusRequester focusRequester = (FocusRequester) this.third;
                ChatViewModel chatViewModel = (ChatViewModel) this.fourth;
                Composer composer = (Composer) composerArg;
                // CommonMessageContainer takes no defaults argument, so defaultFlags is ignored
                // here even though the first constructor stores it.
                CommonMessageUiContainerKt.CommonMessageContainer(this.flag, lazyListState, state, focusRequester, chatViewModel, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            default:
                // These casts assume the second constructor's layout: Modifier, RechargePack,
                // String and Function0. An instance built by the first constructor never reaches
                // this branch because its variant is 0.
                Modifier modifier = (Modifier) this.first;
                RechargePack rechargePack = (RechargePack) this.second;
                String str = (String) this.third;
                Function0 function0 = (Function0) this.fourth;
                Composer composer2 = (Composer) composerArg;
                InCallComposablesKt.PackCard(modifier, this.flag, rechargePack, str, function0, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
        }
    }
}
