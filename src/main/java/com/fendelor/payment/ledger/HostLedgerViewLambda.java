/*
 * Re-runs HostLedgerScreen when Compose restarts its scope. It passes back the modifier, both view
 * models, the source, the navigation controller and the two booleans that the first call received.
 */
package com.fendelor.payment.ledger;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavHostController;

import com.fendelor.commonui.viewmodel.ConnectoViewModel;
import com.fendelor.payment.viewmodel.HostTransactionViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for HostLedgerScreen. It holds every source of the original call so the screen
 * can recompose with the same inputs.
 */
public final class HostLedgerViewLambda implements Function2 {
    public final Modifier modifier;
    public final HostTransactionViewModel viewModel;
    public final String source;
    public final NavHostController navController;
    public final ConnectoViewModel connectoViewModel;
    public final boolean shouldRefresh;
    public final boolean isEmbedded;
    /**
     * Change bitmask from the original call, reused on every restart instead of the one Compose
     * passes to invoke.
     */
    public final int changed;
    /**
     * Default-argument bitmask, passed through unchanged so the screen keeps substituting defaults
     * for the same parameters.
     */
    public final int defaults;

    public HostLedgerViewLambda(Modifier modifier, HostTransactionViewModel viewModel, String source,
            NavHostController navController, ConnectoViewModel connectoViewModel, boolean shouldRefresh,
            boolean isEmbedded, int changed, int defaults) {
        this.modifier = modifier;
        this.viewModel = viewModel;
        this.source = source;
        this.navController = navController;
        this.connectoViewModel = connectoViewModel;
        this.shouldRefresh = shouldRefresh;
        this.isEmbedded = isEmbedded;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // changedArg is never read; only the composer is taken from the restart call.
        Composer composer = (Composer) composerArg;
        // ORing in bit 0 marks the rerun as forced, and updateChangedFlags then adjusts the saved
        // per-parameter bits before they reach the screen.
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        HostLedgerKt.HostLedgerScreen(modifier, viewModel, source, navController, connectoViewModel, shouldRefresh,
                isEmbedded, composer, flags, defaults);
        return Unit.INSTANCE;
    }
}
