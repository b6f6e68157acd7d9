package com.fendelor.chat.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.fendelor.commonui.composable.CustomPagerIndicatorKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PagerIndicatorLambda implements Function2 {
  /**
   * Selects which composable is rendered: 0 for the typing indicator, otherwise the pager indicator.
   */
  public final int variant;

  public final int index;

  public final int count;

  /**
   * Only variant 1 keeps pagerCount. With variant 2 or above the pager indicator still renders,
   * but with typingCount.
   */
  public PagerIndicatorLambda(int index, int pagerCount, int typingCount, int variant) {
    this.variant = variant;
    this.index = index;
    // The pager variant uses the second count, every other variant the third.
    if (variant == 1) {
      this.count = pagerCount;
    } else {
      this.count = typingCount;
    }
  }

  @Override
  public Object invoke(Object composerArg, Object changedArg) {
    switch (variant) {
      case 0:
        return this.invokeTypingIndicator(composerArg, changedArg);

      default:
        return this.invokePagerIndicator(composerArg, changedArg);
    }
  }

  private Object invokeTypingIndicator(Object composerArg, Object changedArg) {
    Composer composer = (Composer)composerArg;
    // No flags are stored, so both branches pass the force bit alone, 1, through
    // updateChangedFlags.
    // Here count goes out as the default mask.
    TypingStateUIKt.TypingIndicator(index, composer, RecomposeScopeImplKt.updateChangedFlags(1), count);
    return Unit.INSTANCE;
  }

  private Object invokePagerIndicator(Object composerArg, Object changedArg) {
    Composer composer = (Composer)composerArg;
    CustomPagerIndicatorKt.PagerIndicator(index, count, composer, RecomposeScopeImplKt.updateChangedFlags(1));
    return Unit.INSTANCE;
  }
}
