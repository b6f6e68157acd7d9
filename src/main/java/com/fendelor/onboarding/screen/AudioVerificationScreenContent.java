/*
 * Compose content lambda that calls AudioVerificationScreenContent again with the values captured
 * at construction, including a ConnectoViewModel next to the audio verification view model.
 * Compose calls the two-argument invoke, which unboxes the flags and forwards every stored value.
 * It keeps the caller's $$changed and ORs in 1 before calling updateChangedFlags.
 */
package com.fendelor.onboarding.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.fendelor.commonui.viewmodel.ConnectoViewModel;
import com.fendelor.onboarding.viewModel.AudioVerificationViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AudioVerificationScreenContent implements Function2 {
    public final ConnectoViewModel $connectoViewModel;
    /**
     * Changed flags from the original call, stored so that the repeated call can reuse them.
     */
    public final int $$changed;
    public final long $duration;
    public final String $language;
    public final Long $position;
    public final String $sessionId;
    public final String $subtitle;
    public final AudioVerificationViewModel $viewModel;
    public final String audioUrl;
    public final String buttonLabel;
    public final String title;

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object p1, Object p2) {
        // The Object-typed entry point casts both arguments and always returns Unit.
        invoke((Composer) p1, ((Integer) p2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        String str = this.audioUrl;
        String str2 = this.title;
        String str3 = this.$subtitle;
        String str4 = this.buttonLabel;
        long j = this.$duration;
        Long l = this.$position;
        String str5 = this.$sessionId;
        String str6 = this.$language;
        AudioVerificationViewModel audioVerificationViewModel = this.$viewModel;
        ConnectoViewModel connectoViewModel = this.$connectoViewModel;
        // Worked example: with $$changed = 4 the value handed to updateChangedFlags is 4 | 1 = 5.
        // With $$changed = 5 it stays 5, because bit 0 is already set.
        int iA = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        AudioVerificationRouteScreenKt.AudioVerificationScreenContent(str, str2, str3, str4, j, l, str5, str6, audioVerificationViewModel, connectoViewModel, composer, iA);
    }

    public AudioVerificationScreenContent(String str, String str2, String str3, String str4, long j, Long l, String str5, String str6, AudioVerificationViewModel audioVerificationViewModel, ConnectoViewModel connectoViewModel, int i) {
        this.audioUrl = str;
        this.title = str2;
        this.$subtitle = str3;
        this.buttonLabel = str4;
        this.$duration = j;
        this.$position = l;
        this.$sessionId = str5;
        this.$language = str6;
        this.$viewModel = audioVerificationViewModel;
        this.$connectoViewModel = connectoViewModel;
        this.$$changed = i;
    }
}
