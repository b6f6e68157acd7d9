/*
 * Replays one CallActions call. The three icon ids and three callbacks captured by the constructor
 * are passed unchanged, in constructor order, to CallActionsKt.CallActions whenever invoke runs
 * with a Composer.
 */
package com.fendelor.commonui.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CallActionsLambda implements Function2 {
    public final int muteIcon;
    public final int speakerIcon;
    public final int endCallIcon;
    public final Function0 onMute;
    public final Function0 onSpeaker;
    public final Function0 onEndCall;
    public final int changed;

    public CallActionsLambda(int muteIcon, int speakerIcon, int endCallIcon, Function0 onMute, Function0 onSpeaker, Function0 onEndCall, int changed) {
        this.muteIcon = muteIcon;
        this.speakerIcon = speakerIcon;
        this.endCallIcon = endCallIcon;
        this.onMute = onMute;
        this.onSpeaker = onSpeaker;
        this.onEndCall = onEndCall;
        this.changed = changed;
    }

    /**
     * Only the first argument is used, cast to Composer, so a value of another type there throws
     * ClassCastException. The stored changed mask gets bit 0 set before updateChangedFlags.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        CallActionsKt.CallActions(this.muteIcon, this.speakerIcon, this.endCallIcon, this.onMute, this.onSpeaker, this.onEndCall, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
