/*
 * Compose content lambda that calls AudioVerificationScreen again with the ten values captured at
 * construction. Compose calls it with a Composer and a changed-flags int. It casts them and
 * forwards every stored value in the order the constructor received them, passing
 * updateChangedFlags(1) as the changed value.
 */
package com.fendelor.onboarding.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import com.fendelor.onboarding.viewModel.AudioVerificationViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AudioVerificationRouteContent implements Function2 {
    public final long $duration;
    public final String $language;
    public final NavHostController $navController;
    public final Long $position;
    public final String $sessionId;
    public final String $subtitle;
    public final AudioVerificationViewModel $viewModel;
    public final String audioUrl;
    public final String buttonLabel;
    public final String title;

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object p1, Object p2) {
        // Unboxes the second argument and lets the typed overload do the work. The result is
        // always Unit.
        invoke((Composer) p1, ((Integer) p2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        String str = this.audioUrl;
        String str2 = this.title;
        String str3 = this.$subtitle;
        String str4 = this.buttonLabel;
        long j = this.$duration;
        // $position is a boxed Long and may be null; it is forwarded unchanged.
        Long l = this.$position;
        String str5 = this.$sessionId;
        String str6 = this.$language;
        NavHostController navHostController = this.$navController;
        AudioVerificationViewModel audioVerificationViewModel = this.$viewModel;
        // The argument order must match AudioVerificationScreen's parameters: audioUrl, title,
        // subtitle, buttonLabel, duration, position, session id, language, nav controller and view
        // model.
        AudioVerificationRouteScreenKt.AudioVerificationScreen(str, str2, str3, str4, j, l, str5, str6, navHostController, audioVerificationViewModel, composer, RecomposeScopeImplKt.updateChangedFlags(1));
    }

    public AudioVerificationRouteContent(String str, String str2, String str3, String str4, long j, Long l, String str5, String str6, NavHostController navHostController, AudioVerificationViewModel audioVerificationViewModel, int i) {
        this.audioUrl = str;
        this.title = str2;
        this.$subtitle = str3;
        this.buttonLabel = str4;
        this.$duration = j;
        this.$position = l;
        this.$sessionId = str5;
        this.$language = str6;
        this.$navController = navHostController;
        this.$viewModel = audioVerificationViewModel;
    }
}
