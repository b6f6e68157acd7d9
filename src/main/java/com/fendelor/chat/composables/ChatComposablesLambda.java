/*
 * Compose restart callback shared by three composables that each take one label string: variant 0
 * redraws the chat rating row, 1 the text divider and any other value the host tile rating label.
 * invoke dispatches on variant. Every branch casts the first argument to a Composer, ignores the
 * second, and passes the label with changedFlags plus bit 0 through updateChangedFlags.
 */
package com.fendelor.chat.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.fendelor.home.composable.homeScreen.HostItemTileKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChatComposablesLambda implements Function2 {
  /**
   * Selects which composable is rendered.
   */
  public final int variant;

  public final String label;

  public final int changedFlags;

  /**
   * The constructor takes variant last, after the label and flags, though the field is assigned
   * first.
   */
  public ChatComposablesLambda(String label, int changedFlags, int variant) {
    this.variant = variant;
    this.label = label;
    this.changedFlags = changedFlags;
  }

  @Override
  public Object invoke(Object composerArg, Object changedArg) {
    switch (variant) {
      case 0:
        return this.invokeRatingRow(composerArg, changedArg);

      case 1:
        return this.invokeTextDevider(composerArg, changedArg);

      // Negative values and values above 1 land here too.
      default:
        return this.invokeRatingLabel(composerArg, changedArg);
    }
  }

  private Object invokeRatingRow(Object composerArg, Object changedArg) {
    Composer composer = (Composer)composerArg;
    ChatComposablesKt.RatingRow(label, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1));
    return Unit.INSTANCE;
  }

  private Object invokeTextDevider(Object composerArg, Object changedArg) {
    Composer composer = (Composer)composerArg;
    TextDevidersKt.textDevider(label, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1));
    return Unit.INSTANCE;
  }

  private Object invokeRatingLabel(Object composerArg, Object changedArg) {
    Composer composer = (Composer)composerArg;
    HostItemTileKt.RatingLabel(label, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1));
    return Unit.INSTANCE;
  }
}
