/*
 * Compose content lambda that renders the notification-users bottom sheet from the captured kind,
 * items list and three callbacks. Apart from the composer, every invocation passes the same
 * arguments, so the sheet depends only on what was captured at construction.
 */
package com.fendelor.audiocall.screens.creator;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CreatorCallContent implements Function2 {
    public final int kind;
    public final List items;
    public final Function0 onDismiss;
    public final Function0 onConfirm;
    public final Function1 onSelect;

    public CreatorCallContent(
            int kind,
            List items,
            Function0 onDismiss,
            Function0 onConfirm,
            Function1 onSelect,
            int changed
    ) {
        this.kind = kind;
        this.items = items;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        CreatorCallRouteScreenKt.NotificationUsersBottomSheet(
                this.kind,
                this.items,
                this.onDismiss,
                this.onConfirm,
                this.onSelect,
                (Composer)composer,
                RecomposeScopeImplKt.updateChangedFlags(1)
        );

        return Unit.INSTANCE;
    }
}
