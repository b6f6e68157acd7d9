/*
 * Captures every argument of one NickNameScreen call so Compose can replay that call when its
 * recompose scope restarts. The constructor stores the modifier, colour, text, both view models
 * and the back, proceed and skip callbacks. invoke passes them back unchanged, together with the
 * composer it receives.
 */
package com.fendelor.onboarding.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.fendelor.commonui.viewmodel.ConnectoViewModel;
import com.fendelor.onboarding.viewModel.NickNameScreenViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Restarts the nick name screen composable on recomposition.
public final class NickNameScreenContent implements Function2<Composer, Integer, Unit> {
    public final Modifier $modifier;
    /**
     * Forwarded as NickNameScreen's second argument; this is a separate value from the changed
     * mask that invoke builds.
     */
    public final int $changed;
    public final long $color;
    public final String $text;
    public final NickNameScreenViewModel $viewModel;
    public final ConnectoViewModel $connectoViewModel;
    public final Function0<Unit> $onBackClick;
    public final Function0<Unit> $onProceedClick;
    public final Function0<Unit> $onSkipClick;

    public NickNameScreenContent(Modifier modifier, int changed, long color, String text, NickNameScreenViewModel viewModel, ConnectoViewModel connectoViewModel, Function0<Unit> onBackClick, Function0<Unit> onProceedClick, Function0<Unit> onSkipClick, int flags) {
        this.$modifier = modifier;
        this.$changed = changed;
        this.$color = color;
        this.$text = text;
        this.$viewModel = viewModel;
        this.$connectoViewModel = connectoViewModel;
        this.$onBackClick = onBackClick;
        this.$onProceedClick = onProceedClick;
        this.$onSkipClick = onSkipClick;
    }

    @Override
    public final Unit invoke(Composer composer, Integer changedFlags) {
        // Arguments go in the order NickNameScreen declares them, followed by the composer, a mask
        // from updateChangedFlags(1), and 0.
        NickNameScreenKt.NickNameScreen(this.$modifier, this.$changed, this.$color, this.$text, this.$viewModel, this.$connectoViewModel, this.$onBackClick, this.$onProceedClick, this.$onSkipClick, composer, RecomposeScopeImplKt.updateChangedFlags(1), 0);
        return Unit.INSTANCE;
    }
}
