/*
 * Posts an error toast on the base user-home view model: invoke takes the error's message, or a
 * fixed fallback picked by type when it is null, wraps it in a ShowToast side effect and hands it
 * to postSideEffect. As a Kotlin Function0, an instance can stand in for a no-argument lambda.
 */
package com.fendelor.home.viewmodel.user;

import com.fendelor.data.sideEffect.BaseSideEffect;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BaseErrorToastAction implements Function0<Unit> {
  // Selects the fallback text used when the error carries no message.
  public final int type;

  public final UserHomeBaseViewModel viewModel;

  public final Throwable error;

  public BaseErrorToastAction(UserHomeBaseViewModel viewModel, Throwable error, int type) {
    this.type = type;
    this.viewModel = viewModel;
    this.error = error;
  }

  @Override
  public final Unit invoke() {
    // Type 2 with a null message posts "Please connect to Internet!"; type 1 and any value outside
    // 0 to 2 share one fallback.
    switch (this.type) {
      case 0: {
        String message = this.error.getMessage();
        if (message == null) message = "No internet connection!";
        this.viewModel.postSideEffect(new BaseSideEffect.ShowToast(message));
        return Unit.INSTANCE;
      }
      case 1: {
        String message = this.error.getMessage();
        if (message == null) message = "Something went wrong!";
        this.viewModel.postSideEffect(new BaseSideEffect.ShowToast(message));
        return Unit.INSTANCE;
      }
      case 2: {
        String message = this.error.getMessage();
        if (message == null) message = "Please connect to Internet!";
        this.viewModel.postSideEffect(new BaseSideEffect.ShowToast(message));
        return Unit.INSTANCE;
      }
      default: {
        String message = this.error.getMessage();
        if (message == null) message = "Something went wrong!";
        this.viewModel.postSideEffect(new BaseSideEffect.ShowToast(message));
        return Unit.INSTANCE;
      }
    }
  }
}
