/*
 * Serves as the restart callback for three composables: CoachMark, SecureCallTopBar and
 * EnterPhoneNumberField. There is one constructor per composable, and each fixes the mode. The
 * shared fields are loosely typed, so one field holds a Rect, a String or a callback depending on
 * the mode, and invoke casts it back to match. No constructor keeps its changed argument; each
 * branch sends a fixed flag word instead.
 */
package com.fendelor.commonui.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.geometry.Rect;

import com.fendelor.onboarding.screen.LoginScreenKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Recompose callback shared by three composables; the mode picks which one is re-invoked
// and how the untyped fields are read.
public final class ScreenContentLambda implements Function2 {

    /**
     * 0 is for CoachMark, 1 for SecureCallTopBar and any other value for EnterPhoneNumberField.
     */
    public final int mode;
    /**
     * Holds a Rect in mode 0, a Function0 in mode 1 and a Function1 in mode 2.
     */
    public final Object targetOrCallback;
    /**
     * Holds a String in modes 0 and 2 and a Function0 in mode 1.
     */
    public final Object textOrAction;
    public final Function0 action;
    public final boolean flag;
    public final Function handler;
    public final Function content;

    /**
     * Mode 0. invoke passes the values to CoachMark as rect, text, action, flag, handler, content.
     */
    public ScreenContentLambda(Rect targetOrCallback, String textOrAction, Function0 action, boolean flag, Function0 handler, Function0 content, int changed) {
        this.mode = 0;
        this.targetOrCallback = targetOrCallback;
        this.textOrAction = textOrAction;
        this.action = action;
        this.flag = flag;
        this.handler = handler;
        this.content = content;
    }

    /**
     * Mode 1. SecureCallTopBar receives action, flag, handler, content, targetOrCallback,
     * textOrAction, so the last two constructor arguments become its last two parameters.
     */
    public ScreenContentLambda(Function0 action, boolean flag, Function0 handler, Function0 content, Function0 targetOrCallback, Function0 textOrAction, int changed) {
        this.mode = 1;
        this.action = action;
        this.flag = flag;
        this.handler = handler;
        this.content = content;
        this.targetOrCallback = targetOrCallback;
        this.textOrAction = textOrAction;
    }

    /**
     * Mode 2. content is stored as ComposableLambdaImpl and cast to Function2 when it is passed to
     * EnterPhoneNumberField.
     */
    public ScreenContentLambda(boolean flag, String textOrAction, Function1 targetOrCallback, Function2 handler, Function0 action, ComposableLambdaImpl content, int changed) {
        this.mode = 2;
        this.flag = flag;
        this.textOrAction = textOrAction;
        this.targetOrCallback = targetOrCallback;
        this.handler = handler;
        this.action = action;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.mode) {
            case 0:
                Rect rect = (Rect) this.targetOrCallback;
                String text = (String) this.textOrAction;
                Function0 handler0 = (Function0) this.handler;
                Function0 content0 = (Function0) this.content;
                // The second argument is the Int the runtime passes on restart; it is ignored.
                Composer composer = (Composer) composerArg;
                // Only the force bit is sent, since the first call's flags were not stored.
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(1);
                CoachMarkKt.CoachMark(rect, text, action, this.flag, handler0, content0, composer, updatedChanged);
                return Unit.INSTANCE;
            case 1:
                Function0 handler1 = (Function0) this.handler;
                Function0 content1 = (Function0) this.content;
                Function0 callback1 = (Function0) this.targetOrCallback;
                Function0 action1 = (Function0) this.textOrAction;
                Composer composer2 = (Composer) composerArg;
                // Fixed flag word used for every SecureCallTopBar restart in place of a stored
                // one.
                int updatedChanged2 = RecomposeScopeImplKt.updateChangedFlags(385);
                UserCallTopBarKt.SecureCallTopBar(action, this.flag, handler1, content1, callback1, action1, composer2, updatedChanged2);
                return Unit.INSTANCE;
            default:
                String text2 = (String) this.textOrAction;
                Function1 callback2 = (Function1) this.targetOrCallback;
                Function2 handler2 = (Function2) this.handler;
                ComposableLambdaImpl content2 = (ComposableLambdaImpl) this.content;
                Composer composer3 = (Composer) composerArg;
                int updatedChanged3 = RecomposeScopeImplKt.updateChangedFlags(199681);
                // Here flag goes first, unlike the other two branches, and the flag word is again
                // a fixed constant.
                LoginScreenKt.EnterPhoneNumberField(this.flag, text2, callback2, handler2, action, (Function2) content2, composer3, updatedChanged3);
                return Unit.INSTANCE;
        }
    }
}
