/*
 * Lets one Function2 class act as the restart callback for four composables, chosen by mode. Two
 * untyped fields carry each composable's object arguments, and two int fields carry a value and a
 * flag word. invoke casts the fields back to the types its branch expects. Modes 2 and up are
 * reachable only through the constructor that takes the mode explicitly.
 */
package com.fendelor.commonui.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.fendelor.commonui.viewmodel.ConnectoViewModel;
import com.fendelor.home.composable.profile.creator.CreatorProfileMainScreenKt;
import com.fendelor.home.composable.profile.user.UserProfileMainScreenKt;
import com.fendelor.home.viewmodel.profile.user.UserProfileMainViewModel;
import com.skydoves.balloon.compose.BalloonKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Recompose callback shared by four composables; the mode picks which one is re-invoked.
public final class MultiContentLambda implements Function2 {

    /**
     * 0 re-invokes InCallActionButton, 1 CreatorProfileItem and 2 UserProfileMainScreen; any other
     * value takes the Balloon branch.
     */
    public final int mode;
    public final Object subject;
    public final Object callback;
    public final int value;
    public final int flags;

    /**
     * General constructor. subject and callback must match the casts of the chosen mode's branch,
     * or invoke throws ClassCastException; mode 2, for example, needs a UserProfileMainViewModel
     * and a ConnectoViewModel.
     */
    public MultiContentLambda(int value, int flags, int mode, Object subject, Object callback) {
        this.mode = mode;
        this.subject = subject;
        this.callback = callback;
        this.value = value;
        this.flags = flags;
    }

    /**
     * Fixes mode 0: subject is the button's Modifier and callback its click handler.
     */
    public MultiContentLambda(int value, int flags, Modifier subject, Function0 callback) {
        this.mode = 0;
        this.subject = subject;
        this.value = value;
        this.callback = callback;
        this.flags = flags;
    }

    /**
     * Fixes mode 1: value is CreatorProfileItem's int argument and subject its text.
     */
    public MultiContentLambda(int value, String subject, Function0 callback, int flags) {
        this.mode = 1;
        this.value = value;
        this.subject = subject;
        this.callback = callback;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.mode) {
            case 0:
                Modifier modifier = (Modifier) this.subject;
                Function0 onClick = (Function0) this.callback;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // The runtime's Int is unboxed above only as a cast check and then dropped. The
                // restart uses the stored flags with bit 0 set.
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                InCallComposablesKt.InCallActionButton(modifier, value, onClick, composer, updatedChanged);
                return Unit.INSTANCE;
            case 1:
                String text = (String) this.subject;
                Function0 onItemClick = (Function0) this.callback;
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updatedChanged2 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                CreatorProfileMainScreenKt.CreatorProfileItem(value, text, onItemClick, composer2, updatedChanged2);
                return Unit.INSTANCE;
            case 2:
                UserProfileMainViewModel profileViewModel = (UserProfileMainViewModel) this.subject;
                ConnectoViewModel connectoViewModel = (ConnectoViewModel) this.callback;
                Composer composer3 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // In this branch the roles swap: value is the changed word and gets the force bit,
                // while flags goes in as the defaults mask.
                UserProfileMainScreenKt.UserProfileMainScreen(profileViewModel, connectoViewModel, composer3, RecomposeScopeImplKt.updateChangedFlags(value | 1), flags);
                return Unit.INSTANCE;
            default:
                Modifier balloonModifier = (Modifier) this.subject;
                Function2 balloonContent = (Function2) this.callback;
                Composer composer4 = (Composer) composerArg;
                // Only this branch uses the runtime's Int. It and both stored ints go straight to
                // BalloonKt.e, and that call's result is returned instead of Unit.
                int intValue = ((Integer) changedArg).intValue();
                return BalloonKt.e(balloonModifier, balloonContent, value, flags, composer4, intValue);
        }
    }
}
