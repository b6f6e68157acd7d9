/*
 * Compose restart callback that redraws either the chat host details or the host item tile, which
 * take the same four inputs: a modifier, host data, a selection flag and a title. invoke picks the
 * branch from variant. Each branch casts the first argument to a Composer, ignores the second, and
 * passes the four stored values in the same order, followed by changedFlags with bit 0 set and run
 * through updateChangedFlags.
 */
package com.fendelor.chat.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.fendelor.data.local.home.HostDataLocal;
import com.fendelor.home.composable.homeScreen.HostItemTileKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChatOrHostTileLambda implements Function2 {
  /**
   * Selects which composable is rendered: 0 for the chat host details, otherwise the host tile.
   */
  public final int variant;

  public final Modifier modifier;

  public final HostDataLocal hostData;

  public final boolean isSelected;

  public final String title;

  public final int changedFlags;

  /**
   * variant comes last in the parameter list, and nothing checks it against the two handled
   * values.
   */
  public ChatOrHostTileLambda(Modifier modifier, HostDataLocal hostData, boolean isSelected,
      String title, int changedFlags, int variant) {
    this.variant = variant;
    this.modifier = modifier;
    this.hostData = hostData;
    this.isSelected = isSelected;
    this.title = title;
    this.changedFlags = changedFlags;
  }

  @Override
  public Object invoke(Object composerArg, Object changedArg) {
    switch (variant) {
      case 0:
        return this.invokeChatHostDetails(composerArg, changedArg);

      // Any variant other than 0, such as 1 or -1, renders the host tile.
      default:
        return this.invokeHostItemTile(composerArg, changedArg);
    }
  }

  private Object invokeChatHostDetails(Object composerArg, Object changedArg) {
    Composer composer = (Composer)composerArg;
    ChatComposablesKt.ChatHostDetails(modifier, hostData, isSelected, title, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1));
    return Unit.INSTANCE;
  }

  private Object invokeHostItemTile(Object composerArg, Object changedArg) {
    Composer composer = (Composer)composerArg;
    HostItemTileKt.HostItemTile(modifier, hostData, isSelected, title, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1));
    return Unit.INSTANCE;
  }
}
