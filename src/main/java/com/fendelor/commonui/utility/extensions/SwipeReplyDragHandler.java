/*
 * Turns each drag event into a coroutine block started through BuildersKt.c on the captured scope.
 * Each block receives the shared offset Animatable, the drag amount and onDrag. Variant 0 uses the
 * swipe-left-to-reply block and any other variant uses the swipe-right one.
 */
package com.fendelor.commonui.utility.extensions;

import androidx.compose.animation.core.Animatable;
import androidx.compose.ui.input.pointer.PointerInputChange;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class SwipeReplyDragHandler implements Function2 {
    public final int variant;
    /**
     * A single Animatable is shared by every block this handler starts, so successive drag events
     * all act on the same offset.
     */
    public final Animatable offset;
    public final Function1 onDrag;
    public final CoroutineScope scope;

    public SwipeReplyDragHandler(CoroutineScope scope, Animatable offset, Function1 onDrag, int variant) {
        this.variant = variant;
        this.scope = scope;
        this.offset = offset;
        this.onDrag = onDrag;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object changeArg, Object dragAmountArg) {
        PointerInputChange change = (PointerInputChange) changeArg;
        // The second argument must be a Number. Its float value is captured on each call, so each
        // event gets its own block carrying that amount.
        float floatValue = ((Number) dragAmountArg).floatValue();
        switch (this.variant) {
            case 0:
                BuildersKt.c(this.scope, null, null, new ModifierExtensionsKt$swipeLeftToReply$2$2$1$1$2$1(this.offset, floatValue, this.onDrag, null), 3);
                return Unit.INSTANCE;
            default:
                BuildersKt.c(this.scope, null, null, new ModifierExtensionsKt$swipeRightToReply$2$2$1$1$2$1(this.offset, floatValue, this.onDrag, null), 3);
                return Unit.INSTANCE;
        }
    }
}
