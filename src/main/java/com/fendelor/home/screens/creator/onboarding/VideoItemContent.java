package com.fendelor.home.screens.creator.onboarding;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.fendelor.home.viewmodel.creator.onboarding.VideoData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Recompose callback that runs VideoItem again with the captured video and click callback.
 */
public final /* synthetic */ class VideoItemContent implements Function2 {
    public final /* synthetic */ VideoData videoData;
    public final /* synthetic */ Function1 onClick;

    public /* synthetic */ VideoItemContent(VideoData videoData, Function1 function1, int i) {
        this.videoData = videoData;
        this.onClick = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument must be an Integer, or the cast fails before VideoItem runs.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The flags start from 1 alone and are not taken from any captured value.
        int a = RecomposeScopeImplKt.updateChangedFlags(1);
        CreatorOnBoardingRouteScreenKt.VideoItem(this.videoData, this.onClick, composer, a);
        return Unit.INSTANCE;
    }
}
