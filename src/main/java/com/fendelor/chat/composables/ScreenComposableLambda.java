/*
 * Compose restart callback for four small composables that take a modifier plus at most one int.
 * Variants 0 and 2 redraw a chat status badge and a host status badge, passing value as that int
 * and changedFlags, with bit 0 set, as the flags word. Variants 1 and 3, the verified badges and
 * the pending payment content, take no int. For them, value becomes the flags word and
 * changedFlags goes out as the trailing default mask.
 */
package com.fendelor.chat.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.fendelor.commonui.composable.CommonComposablesKt;
import com.fendelor.home.composable.homeScreen.HostItemTileKt;
import com.fendelor.payment.status.PaymentStatusScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScreenComposableLambda implements Function2 {
  /**
   * Selects which composable is rendered.
   */
  public final int variant;

  public final Modifier modifier;

  public final int value;

  public final int changedFlags;

  /**
   * What value and changedFlags mean depends on variant, so callers must fill them to match the
   * chosen branch.
   */
  public ScreenComposableLambda(Modifier modifier, int value, int changedFlags, int
      variant) {
    this.variant = variant;
    this.modifier = modifier;
    this.value = value;
    this.changedFlags = changedFlags;
  }

  @Override
  public Object invoke(Object composerArg, Object changedArg) {
    switch (variant) {
      case 0:
        return this.invokeChatStatusBadge(composerArg, changedArg);

      case 1:
        return this.invokeVerifiedBadges(composerArg, changedArg);

      case 2:
        return this.invokeHostStatusBadge(composerArg, changedArg);

      // Any variant above 2, or a negative one, renders the pending payment content.
      default:
        return this.invokePaymentPendingContent(composerArg, changedArg);
    }
  }

  private Object invokeChatStatusBadge(Object composerArg, Object changedArg) {
    Composer composer = (Composer)composerArg;
    ChatComposablesKt.StatusBadge(modifier, value, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1));
    return Unit.INSTANCE;
  }

  private Object invokeVerifiedBadges(Object composerArg, Object changedArg) {
    Composer composer = (Composer)composerArg;
    // Here value is the flags word: a stored 4 is sent through updateChangedFlags as 5, and
    // changedFlags follows after it.
    CommonComposablesKt.VerifiedBadges(modifier, composer, RecomposeScopeImplKt.updateChangedFlags(value | 0x1), changedFlags);
    return Unit.INSTANCE;
  }

  private Object invokeHostStatusBadge(Object composerArg, Object changedArg) {
    Composer composer = (Composer)composerArg;
    HostItemTileKt.StatusBadge(modifier, value, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1));
    return Unit.INSTANCE;
  }

  private Object invokePaymentPendingContent(Object composerArg, Object changedArg) {
    Composer composer = (Composer)composerArg;
    PaymentStatusScreenKt.PaymentPendingContent(modifier, composer, RecomposeScopeImplKt.updateChangedFlags(value | 0x1), changedFlags);
    return Unit.INSTANCE;
  }
}
