/*
 * Wraps a currency toggle response in a ToggleCurrencyData side effect and posts it through the
 * held UserChatListViewModel.
 */
package com.fendelor.chat.viewmodel.user;

import com.fendelor.data.remote.home.ToggleCurrencyResponse;
import com.fendelor.data.sideEffect.BaseSideEffect;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ToggleCurrencyHandler implements Function2 {
    public final UserChatListViewModel viewModel;

    public ToggleCurrencyHandler(UserChatListViewModel userChatListViewModel) {
        this.viewModel = userChatListViewModel;
    }

    /**
     * Only the first argument is read and cast to ToggleCurrencyResponse; the second is ignored,
     * and the result is always Unit.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        ToggleCurrencyResponse toggleCurrencyResponse = (ToggleCurrencyResponse) obj;
        this.viewModel.postSideEffect(new BaseSideEffect.ToggleCurrencyData(toggleCurrencyResponse));
        return Unit.INSTANCE;
    }
}
