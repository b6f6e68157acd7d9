/*
 * Turns a back press on the nick name screen into two steps: the caller's onBack runs, then the
 * view model logs a back action carrying the nick name held in shared Compose state at that
 * moment.
 */
package com.fendelor.onboarding.screen;

import androidx.compose.runtime.MutableState;

import com.fendelor.data.state.NickNameState;
import com.fendelor.onboarding.viewModel.NickNameScreenViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Runs the back callback and reports the back action with the current nick name.
public final class NickNameBackHandler implements Function0<Unit> {
    public final int $variant;
    public final Function0<Unit> $onBack;
    public final NickNameScreenViewModel $viewModel;
    /**
     * Read on every invoke rather than at construction, so the logged name includes edits made
     * after this handler was built.
     */
    public final MutableState<NickNameState> $nickNameState;

    public NickNameBackHandler(Function0<Unit> onBack, NickNameScreenViewModel viewModel, MutableState<NickNameState> nickNameState, int variant) {
        this.$variant = variant;
        this.$onBack = onBack;
        this.$viewModel = viewModel;
        this.$nickNameState = nickNameState;
    }

    @Override
    public final Unit invoke() {
        // Every variant reports the same back action.
        switch (this.$variant) {
            case 0:
                // onBack runs first; if it throws, the view model is not told about the back
                // action.
                this.$onBack.invoke();
                this.$viewModel.onNameScreenAction("female", "back", ((NickNameState) this.$nickNameState.getValue()).getNickName());
                return Unit.INSTANCE;
            default:
                this.$onBack.invoke();
                this.$viewModel.onNameScreenAction("female", "back", ((NickNameState) this.$nickNameState.getValue()).getNickName());
                return Unit.INSTANCE;
        }
    }
}
