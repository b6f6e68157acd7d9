/*
 * Starts one coroutine block through BuildersKt.c on the captured scope each time it is invoked,
 * passing the shared offset Animatable along with onSettled and onReply. Variant 0 uses the
 * swipe-left-to-reply block and any other variant uses the swipe-right one. No per-call value is
 * captured.
 */
package com.fendelor.commonui.utility.extensions;

import androidx.compose.animation.core.Animatable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class SwipeReplyLauncher implements Function0 {
    public final int variant;
    public final Animatable offset;
    public final Function0 onSettled;
    public final Function1 onReply;
    public final CoroutineScope scope;

    /**
     * The same offset and callbacks reach every block, so repeated invokes all work on one
     * Animatable.
     */
    public SwipeReplyLauncher(CoroutineScope scope, Animatable offset, Function0 onSettled, Function1 onReply, int variant) {
        this.variant = variant;
        this.scope = scope;
        this.offset = offset;
        this.onSettled = onSettled;
        this.onReply = onReply;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                BuildersKt.c(this.scope, null, null, new ModifierExtensionsKt$swipeLeftToReply$2$2$1$1$1$1(this.offset, this.onSettled, this.onReply, null), 3);
                return Unit.INSTANCE;
            default:
                BuildersKt.c(this.scope, null, null, new ModifierExtensionsKt$swipeRightToReply$2$2$1$1$1$1(this.offset, this.onSettled, this.onReply, null), 3);
                return Unit.INSTANCE;
        }
    }
}
