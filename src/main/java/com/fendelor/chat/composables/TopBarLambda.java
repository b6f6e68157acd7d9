/*
 * Compose restart callback for two composables that share one set of fields: the chat top bar
 * (variant 0) and the in-call recharge sheet content (variant 1). Each constructor fixes variant
 * and packs its own inputs into the Object-typed value and items fields and the Function-typed
 * content field. invoke dispatches on variant, and each branch casts those fields back. The two
 * branches also use the two flag words differently, so a constructor's arguments only make sense
 * for its own branch.
 */
package com.fendelor.chat.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.fendelor.commonui.composable.InCallComposablesKt;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TopBarLambda implements Function2 {
  /**
   * Selects which composable is rendered: 0 for the chat top bar, otherwise the recharge sheet.
   */
  public final int variant;

  public final String title;

  public final long id;

  public final String subtitle;

  public final Object value;

  public final Object items;

  public final int changedFlags;

  public final String label;

  /**
   * Typed as kotlin.Function so it can hold either the Function0 of the top bar or the Function2
   * sheet content.
   */
  public final Function content;

  public final Function0 onClick;

  public final int changedFlags2;

  public TopBarLambda(String title, String subtitle, String label, String selectedAction, long
      id, Function0 onBackClick, Function0 onReportClick, Function0
      onEndChatClick, int changedFlags, int changedFlags2) {
    this.variant = 0;
    this.title = title;
    this.subtitle = subtitle;
    this.label = label;
    // selectedAction goes into value, onReportClick into items and onEndChatClick into content;
    // invokeChatTopBar casts them back using that mapping.
    this.value = selectedAction;
    this.id = id;
    this.onClick = onBackClick;
    this.items = onReportClick;
    this.content = onEndChatClick;
    this.changedFlags = changedFlags;
    this.changedFlags2 = changedFlags2;
  }

  public TopBarLambda(String title, long id, String subtitle, Modifier modifier, List items,
                       int changedFlags, String label, Function2 content, Function0 onClick, int
      changedFlags2) {
    this.variant = 1;
    this.title = title;
    this.id = id;
    this.subtitle = subtitle;
    this.value = modifier;
    this.items = items;
    this.changedFlags = changedFlags;
    this.label = label;
    this.content = content;
    this.onClick = onClick;
    this.changedFlags2 = changedFlags2;
  }

  @Override
  public Object invoke(Object p1, Object p2) {
    switch (variant) {
      case 0:
        return this.invokeChatTopBar(p1, p2);

      default:
        return this.invokeRechargeSheetContent(p1, p2);
    }
  }

  private Object invokeChatTopBar(Object p1, Object p2) {
    String selectedAction = (String)value;
    Function0 onReportClick = (Function0)items;
    Function0 onEndChatClick = (Function0)content;
    Composer composer = (Composer)p1;
    ((Number)p2).intValue();
    // Bit 0 is set on changedFlags, so 2 becomes 3 before updateChangedFlags, while changedFlags2
    // goes out unchanged as the last argument.
    int i = changedFlags;
    int j = RecomposeScopeImplKt.updateChangedFlags(i | 0x1);
    int k = changedFlags2;
    ChatTopBarKt.ChatTopBar(title, subtitle, label, selectedAction, id, onClick, onReportClick, onEndChatClick, composer, j, k);
    return Unit.INSTANCE;
  }

  private Object invokeRechargeSheetContent(Object p1, Object p2) {
    Modifier modifier = (Modifier)value;
    List itemList = (List)items;
    Function2 sheetContent = (Function2)content;
    Composer composer = (Composer)p1;
    ((Number)p2).intValue();
    // In this branch changedFlags2 is the flags word, and changedFlags goes out as an ordinary int
    // argument after the item list.
    int i = changedFlags2 | 0x1;
    int j = RecomposeScopeImplKt.updateChangedFlags(i);
    InCallComposablesKt.RechargeSheetContent(title, id, subtitle, modifier, itemList, changedFlags, label, sheetContent, onClick, composer, j);
    return Unit.INSTANCE;
  }
}
