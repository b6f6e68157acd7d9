/*
 * Posts a fixed toast text, chosen by type, to the user-home view model as a ShowToastSideEffect;
 * unlike the error variants it needs no Throwable.
 */
package com.fendelor.home.viewmodel.user;

import com.fendelor.data.sideEffect.UserHomeSideEffect;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UserHomeToastAction implements Function0<Unit> {
  // Selects which toast text is posted.
  public final int type;

  public final UserHomeViewModel viewModel;

  public UserHomeToastAction(UserHomeViewModel userHomeViewModel, int type) {
    this.type = type;
    this.viewModel = userHomeViewModel;
  }

  @Override
  public final Unit invoke() {
    // Type 0 asks the user to connect; every other value, negative ones included, posts the
    // generic failure text.
    switch (this.type) {
      case 0:
        this.viewModel.postSideEffect(new UserHomeSideEffect.ShowToastSideEffect("Please connect to Internet!"));
        return Unit.INSTANCE;
      default:
        this.viewModel.postSideEffect(new UserHomeSideEffect.ShowToastSideEffect("Something went wrong!"));
        return Unit.INSTANCE;
    }
  }
}
