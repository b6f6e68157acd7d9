/*
 * Decides what a proceed tap does on the nick name screen: the view model's validity check picks
 * between finishing sign-up for the stored user and running validation again on the current name.
 */
package com.fendelor.onboarding.screen;

import androidx.compose.runtime.MutableState;

import com.fendelor.data.state.NickNameState;
import com.fendelor.onboarding.viewModel.NickNameScreenViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Finishes sign-up when the nick name is valid, otherwise validates it again.
public final class NickNameProceedHandler implements Function0<Unit> {
    public final NickNameScreenViewModel $viewModel;
    public final long $userId;
    public final String $source;
    public final MutableState<NickNameState> $nickNameState;

    public NickNameProceedHandler(NickNameScreenViewModel viewModel, long userId, String source, MutableState<NickNameState> nickNameState) {
        this.$viewModel = viewModel;
        this.$userId = userId;
        this.$source = source;
        this.$nickNameState = nickNameState;
    }

    @Override
    public final Unit invoke() {
        if (this.$viewModel.isNickNameValid()) {
            // Sends "proceed" as the action and the source given at construction; the name is read
            // from state at this moment, not captured earlier.
            this.$viewModel.finishSignUpForUser(this.$userId, ((NickNameState) this.$nickNameState.getValue()).getNickName(), "proceed", this.$source);
        } else {
            // An invalid name is not submitted; validateNickName gets the current text instead.
            this.$viewModel.validateNickName(((NickNameState) this.$nickNameState.getValue()).getNickName());
        }
        return Unit.INSTANCE;
    }
}
