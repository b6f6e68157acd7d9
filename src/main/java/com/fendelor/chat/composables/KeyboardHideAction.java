/*
 * Click handler that sets a state to true, hides the software keyboard when a controller is
 * present, and then runs the caller's onClick. Both variant branches run the same three steps in
 * the same order.
 */
package com.fendelor.chat.composables;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class KeyboardHideAction implements Function0 {
  /**
   * Selects the action; both variants behave the same.
   */
  public final int variant;

  public final SoftwareKeyboardController controller;

  public final Function0 onClick;

  public final MutableState state;

  public KeyboardHideAction(SoftwareKeyboardController controller, Function0 onClick, MutableState
      state, int variant) {
    this.variant = variant;
    this.controller = controller;
    this.onClick = onClick;
    this.state = state;
  }

  @Override
  public Object invoke() {
    switch (variant) {
      case 0:
        return this.handlePrimary();

      default:
        return this.handleSecondary();
    }
  }

  private Object handlePrimary() {
    // The state is set before the keyboard is hidden and before onClick runs, so onClick already
    // sees true.
    state.setValue(Boolean.TRUE);
    SoftwareKeyboardController softwareKeyboardController = controller;
    // A null controller only skips hiding; the state update and onClick still run.
    if(softwareKeyboardController != null) softwareKeyboardController.hide();
    onClick.invoke();
    return Unit.INSTANCE;
  }

  private Object handleSecondary() {
    state.setValue(Boolean.TRUE);
    SoftwareKeyboardController softwareKeyboardController = controller;
    if(softwareKeyboardController != null) softwareKeyboardController.hide();
    onClick.invoke();
    return Unit.INSTANCE;
  }
}
