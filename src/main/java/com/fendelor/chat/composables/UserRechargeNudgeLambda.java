package com.fendelor.chat.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.fendelor.commonui.composable.WebViewComposableKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class UserRechargeNudgeLambda implements Function2 {
  /**
   * Selects which composable is rendered: 0 for the recharge nudge, otherwise the web view.
   */
  public final int variant;

  public final int changedFlags;

  public final String text;

  public final Function0 onClick;

  public UserRechargeNudgeLambda(String text, Function0 onClick, int changedFlags) {
    this.variant = 0;
    this.text = text;
    this.onClick = onClick;
    this.changedFlags = changedFlags;
  }

  // The last argument is ignored; this constructor always selects the web view.
  public UserRechargeNudgeLambda(int changedFlags, String text, Function0 onClick, int
      variantId) {
    this.variant = 1;
    this.changedFlags = changedFlags;
    this.text = text;
    this.onClick = onClick;
  }

  @Override
  public Object invoke(Object composerArg, Object changedArg) {
    switch (variant) {
      case 0:
        return this.invokeUserRechargeTopNudge(composerArg, changedArg);

      default:
        return this.invokeWebViewScreen(composerArg, changedArg);
    }
  }

  private Object invokeUserRechargeTopNudge(Object composerArg, Object changedArg) {
    Composer composer = (Composer)composerArg;
    // The recharge nudge follows the usual pattern: the stored flags plus the force bit.
    UserRechargeTopNudgeUIKt.UserRechargeTopNudge(text, onClick, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1));
    return Unit.INSTANCE;
  }

  private Object invokeWebViewScreen(Object composerArg, Object changedArg) {
    Composer composer = (Composer)composerArg;
    // For the web view, changedFlags goes out as WebViewScreen's first plain argument, not as
    // flags.
    // The flags word is the force bit alone, 1, so no stored change bits reach WebViewScreen.
    WebViewComposableKt.WebViewScreen(changedFlags, text, onClick, composer, RecomposeScopeImplKt.updateChangedFlags(0x1));
    return Unit.INSTANCE;
  }
}
