/*
 * Compose restart callback that redraws the audio player progress composable with the modifier,
 * times, progress and seek handler captured at construction. invoke takes the Composer from its
 * first argument and reads the second only as a Number, discarding it. It then passes
 * audioPlayerProgress the stored values, a flags word rebuilt from changedFlags, and defaultFlags
 * unchanged.
 */
package com.fendelor.chat.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AudioPlayerProgressLambda implements Function2 {
  public final Modifier modifier;

  public final long startTime;

  public final long duration;

  public final float progress;

  public final Function1 onSeek;

  public final int changedFlags;

  public final int defaultFlags;

  public AudioPlayerProgressLambda(Modifier modifier, long startTime, long duration, float progress,
      Function1 onSeek, int changedFlags, int defaultFlags) {
    this.modifier = modifier;
    this.startTime = startTime;
    this.duration = duration;
    this.progress = progress;
    this.onSeek = onSeek;
    this.changedFlags = changedFlags;
    this.defaultFlags = defaultFlags;
  }

  @Override
  public Object invoke(Object p1, Object p2) {
    Composer composer = (Composer)p1;
    ((Number)p2).intValue();
    // Bit 0 forces the body to run again, so stored flags 6 become 7 before updateChangedFlags.
    int i = changedFlags | 0x1;
    int j = RecomposeScopeImplKt.updateChangedFlags(i);
    AudioPlayerProgressKt.audioPlayerProgress(this.modifier, this.startTime, this.duration, this.progress, this.onSeek, composer, j, defaultFlags);
    return Unit.INSTANCE;
  }
}
