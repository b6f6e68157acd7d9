/*
 * Captures the arguments of HostBusyScreen so the screen can be re-entered with a fresh Composer.
 * invoke forwards all of them, with changed | 1 passed through updateChangedFlags and defaults as
 * stored.
 */
package com.fendelor.chat.screens.user;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.fendelor.navigation.routes.ChatRoutes;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RandomChatContent implements Function2 {
    public final ChatRoutes.User.RandomChat route;
    public final Function1 onAction;
    public final int number;
    public final String text;
    public final int changed;
    public final int defaults;

    /**
     * Stores every argument as given, with no checks or copies, so route and onAction are the
     * caller's own objects.
     */
    public RandomChatContent(ChatRoutes.User.RandomChat route, Function1 onAction, int number, String text, int changed, int defaults) {
        this.route = route;
        this.onAction = onAction;
        this.number = number;
        this.text = text;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changedArg) {
        RandomChatScreenKt.HostBusyScreen(this.route, this.onAction, this.number, this.text, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
