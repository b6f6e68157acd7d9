package com.fendelor.chat.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.fendelor.home.composable.homeScreen.HostItemTileKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * One restart block serving three composables whose only argument besides the flags is label.
 */
public final class ChatComposablesLambda implements Function2 {
  /**
   * Selects which composable is rendered.
   */
  public final int variant;

  public final String label;

  public final int changedFlags;

  public ChatComposablesLambda(String label, int changedFlags, int variant) {
    this.variant = variant;
    this.label = label;
    this.changedFlags = changedFlags;
  }

  @Override
  public Object invoke(Object p1, Object p2) {
    // 0 is RatingRow and 1 is textDevider; any other value falls through to RatingLabel.
    switch (variant) {
      case 0:
        return this.invokeRatingRow(p1, p2);

      case 1:
        return this.invokeTextDevider(p1, p2);

      default:
        return this.invokeRatingLabel(p1, p2);
    }
  }

  private Object invokeRatingRow(Object p1, Object p2) {
    Composer composer = (Composer)p1;
    // Bit 0 forces the rerun, and every branch handles the flags the same way.
    int i = changedFlags | 0x1;
    int j = RecomposeScopeImplKt.updateChangedFlags(i);
    ChatComposablesKt.RatingRow(label, composer, j);
    return Unit.INSTANCE;
  }

  private Object invokeTextDevider(Object p1, Object p2) {
    Composer composer = (Composer)p1;
    int i = changedFlags | 0x1;
    int j = RecomposeScopeImplKt.updateChangedFlags(i);
    TextDevidersKt.textDevider(label, composer, j);
    return Unit.INSTANCE;
  }

  private Object invokeRatingLabel(Object p1, Object p2) {
    Composer composer = (Composer)p1;
    int i = changedFlags | 0x1;
    int j = RecomposeScopeImplKt.updateChangedFlags(i);
    HostItemTileKt.RatingLabel(label, composer, j);
    return Unit.INSTANCE;
  }
}
