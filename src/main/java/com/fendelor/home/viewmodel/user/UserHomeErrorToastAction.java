/*
 * Posts an error toast on the user-home view model: invoke uses the error's message, or a fallback
 * picked by type when it is null, and posts it as a ShowToastSideEffect.
 */
package com.fendelor.home.viewmodel.user;

import com.fendelor.data.sideEffect.UserHomeSideEffect;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UserHomeErrorToastAction implements Function0<Unit> {
  // Selects the fallback text used when the error carries no message.
  public final int type;

  public final UserHomeViewModel viewModel;

  public final Throwable error;

  public UserHomeErrorToastAction(UserHomeViewModel userHomeViewModel, Throwable throwable, int type) {
    this.type = type;
    this.viewModel = userHomeViewModel;
    this.error = throwable;
  }

  @Override
  public final Unit invoke() {
    // Only type 0 gets the no-connection fallback; any other value, say 5, with a null message
    // posts "Something went wrong".
    switch (this.type) {
      case 0: {
        String message = this.error.getMessage();
        if (message == null) message = "No internet connection!";
        this.viewModel.postSideEffect(new UserHomeSideEffect.ShowToastSideEffect(message));
        return Unit.INSTANCE;
      }
      default: {
        String message = this.error.getMessage();
        if (message == null) message = "Something went wrong";
        this.viewModel.postSideEffect(new UserHomeSideEffect.ShowToastSideEffect(message));
        return Unit.INSTANCE;
      }
    }
  }
}
