/*
 * Forwards a currency-toggle response to the user-home view model by wrapping it in a
 * ToggleCurrencyData side effect and posting it; as a Kotlin Function2, it stands in for a
 * two-argument lambda.
 */
package com.fendelor.home.viewmodel.user;

import com.fendelor.data.remote.home.ToggleCurrencyResponse;
import com.fendelor.data.sideEffect.UserHomeSideEffect;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ToggleCurrencyAction implements Function2<ToggleCurrencyResponse, Boolean, Unit> {
  public final UserHomeViewModel viewModel;

  public ToggleCurrencyAction(UserHomeViewModel userHomeViewModel) {
    this.viewModel = userHomeViewModel;
  }

  @Override
  public final Unit invoke(ToggleCurrencyResponse it, Boolean isLoading) {
    this.viewModel.postSideEffect(new UserHomeSideEffect.ToggleCurrencyData(it));
    return Unit.INSTANCE;
  }
}
