/*
 * Captures the arguments of CreatorChatLobbyContent and replays it with a Composer. The arguments
 * are the enabled flag, value-change, click and long-click callbacks, elevation and the lobby
 * State. It always passes updateChangedFlags(1), so the constructor's changed argument is not
 * stored or used.
 */
package com.fendelor.chat.screens.creator;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.fendelor.chat.viewmodel.creator.CreatorChatLobbyViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CreatorChatLobbyContentWrapper implements Function2 {
    public final boolean isEnabled;
    /**
     * The three callbacks are passed in the order value change, click, long click. Each is
     * forwarded without being called here.
     */
    public final Function1 onValueChange;
    public final Function0 onClick;
    public final Function0 onLongClick;
    /**
     * This float is passed fifth, between the long-click callback and the lobby State.
     */
    public final float elevation;
    public final CreatorChatLobbyViewModel.State state;

    public CreatorChatLobbyContentWrapper(boolean isEnabled, Function1 onValueChange, Function0 onClick, Function0 onLongClick, float elevation, CreatorChatLobbyViewModel.State state, int changed) {
        this.isEnabled = isEnabled;
        this.onValueChange = onValueChange;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.elevation = elevation;
        this.state = state;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The second invoke argument is ignored. The stored fields alone decide the call.
        CreatorChatLobbyScreenKt.CreatorChatLobbyContent(this.isEnabled, this.onValueChange, this.onClick, this.onLongClick, this.elevation, this.state, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
