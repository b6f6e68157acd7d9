/*
 * Serves as the restart callback for two composables that take the same three values: a boolean, a
 * String and a Function0. invoke unboxes the runtime's Int without using it, then calls
 * CustomSnackbar when mode is 0 and LeaderBoardTab otherwise. Each branch uses a fixed flag word.
 */
package com.fendelor.commonui.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.fendelor.home.screens.creator.CreatorLeaderBoardScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Recompose callback for the snack bar (mode 0) or the leader board tab (other modes).
public final class SnackBarLambda implements Function2 {

    /**
     * 0 selects CustomSnackbar. Any other value selects LeaderBoardTab with the same three arguments.
     */
    public final int mode;
    public final boolean visible;
    public final String message;
    public final Function0 onClick;

    /**
     * The changed argument is not kept, so both branches use constants in its place.
     */
    public SnackBarLambda(boolean visible, String message, Function0 onClick, int changed, int mode) {
        this.mode = mode;
        this.visible = visible;
        this.message = message;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int currentMode = this.mode;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (currentMode) {
            case 0:
                // Fixed flag word for the snack bar restart.
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(385);
                SnackBarKt.CustomSnackbar(visible, message, onClick, composer, updatedChanged);
                return Unit.INSTANCE;
            default:
                // The leader board tab gets only the force bit.
                int updatedChanged2 = RecomposeScopeImplKt.updateChangedFlags(1);
                CreatorLeaderBoardScreenKt.LeaderBoardTab(visible, message, onClick, composer, updatedChanged2);
                return Unit.INSTANCE;
        }
    }
}
