/*
 * Compose restart callback for the first chat message composable. invoke casts its first argument
 * to a Composer, ignores the second, and sends changedFlags with bit 0 set through
 * updateChangedFlags.
 */
package com.fendelor.chat.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FirstMessageLambda implements Function2 {
  public final int changedFlags;

  public FirstMessageLambda(int changedFlags) {
    this.changedFlags = changedFlags;
  }

  @Override
  public Object invoke(Object composerArg, Object changedArg) {
    Composer composer = (Composer)composerArg;
    ChatFirstMessageUIKt.ChatFirstMessage(composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1));
    return Unit.INSTANCE;
  }
}
