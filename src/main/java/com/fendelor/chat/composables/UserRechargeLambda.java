/*
 * Compose restart callback for two composables that each take a modifier, a string and a click
 * callback: the user recharge message (variant 0) and the transactions button (variant 1). The
 * constructor overload chooses the variant; the two overloads differ only in whether the string or
 * the callback comes second. invoke casts the first argument to a Composer, ignores the second,
 * and passes a trailing literal 0 after the flags.
 */
package com.fendelor.chat.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.fendelor.payment.wallet.PaymentPacksScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class UserRechargeLambda implements Function2 {
  /**
   * Selects which composable is rendered: 0 for the recharge message, otherwise the transactions button.
   */
  public final int variant;

  public final Modifier modifier;

  public final String text;

  public final Function0 onClick;

  public final int changedFlags;

  public UserRechargeLambda(Modifier modifier, String text, Function0 onClick, int changedFlags) {
    this.variant = 0;
    this.modifier = modifier;
    this.text = text;
    this.onClick = onClick;
    this.changedFlags = changedFlags;
  }

  /**
   * Swapping the text and onClick arguments selects this overload, and therefore variant 1.
   */
  public UserRechargeLambda(Modifier modifier, Function0 onClick, String text, int changedFlags) {
    this.variant = 1;
    this.modifier = modifier;
    this.onClick = onClick;
    this.text = text;
    this.changedFlags = changedFlags;
  }

  @Override
  public Object invoke(Object composerArg, Object changedArg) {
    switch (variant) {
      case 0:
        return this.invokeUserRechargeMessage(composerArg, changedArg);

      default:
        return this.invokeTransactionsButton(composerArg, changedArg);
    }
  }

  private Object invokeUserRechargeMessage(Object composerArg, Object changedArg) {
    Composer composer = (Composer)composerArg;
    // Both composables take the flags word after the composer, with bit 0 set to force the rerun.
    UserRechargeMessageUIKt.UserRechargeMessage(modifier, text, onClick, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1), 0);
    return Unit.INSTANCE;
  }

  private Object invokeTransactionsButton(Object composerArg, Object changedArg) {
    Composer composer = (Composer)composerArg;
    // The button takes onClick before text, the reverse of the recharge message call.
    PaymentPacksScreenKt.TransactionsButton(modifier, onClick, text, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1), 0);
    return Unit.INSTANCE;
  }
}
