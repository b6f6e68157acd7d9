/*
 * Recompose callback that redraws VideoItem for the captured VideoData with the captured click
 * function, so a single item can be rebuilt when Compose invokes it with a Composer.
 */
package com.fendelor.home.screens.creator.onboarding;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.fendelor.home.viewmodel.creator.onboarding.VideoData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final /* synthetic */ class VideoItemContent implements Function2 {
    public final /* synthetic */ VideoData videoData;
    public final /* synthetic */ Function1 onClick;

    public /* synthetic */ VideoItemContent(VideoData videoData, Function1 onClick, int changed) {
        this.videoData = videoData;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The flags are derived from the constant 1, not from the second invoke argument.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(1);
        CreatorOnBoardingRouteScreenKt.VideoItem(this.videoData, this.onClick, composer, updatedChanged);
        return Unit.INSTANCE;
    }
}
