/*
 * Compose restart callback for one sender text message bubble. It holds thirteen display inputs
 * (strings, a type code, state flags, reply data and five callbacks) plus three flag words. invoke
 * casts the first argument to a Composer and ignores the second. It then calls senderTextMessage
 * with the stored values in constructor order, followed by the rebuilt flags.
 */
package com.fendelor.chat.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.fendelor.data.local.chat.ReplyMessageData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SenderTextMessageLambda implements Function2 {
  public final String senderName;

  public final String message;

  /**
   * An int code passed on as is; only senderTextMessage interprets its values.
   */
  public final int messageType;

  public final String timestamp;

  public final boolean isMine;

  public final ReplyMessageData replyData;

  public final boolean isSelected;

  public final Function1 onLongPress;

  public final Function0 onClick;

  public final Function0 onRetry;

  public final Function1 onReply;

  public final boolean isRead;

  public final Function1 onMediaClick;

  public final int changedFlags;

  public final int changedFlags2;

  /**
   * Passed last and unchanged; it never goes through updateChangedFlags.
   */
  public final int defaultFlags;

  /**
   * Nothing is checked here, so null strings, reply data or callbacks are passed on as given.
   */
  public SenderTextMessageLambda(String senderName, String message, int messageType, String timestamp,
      boolean isMine, ReplyMessageData replyData, boolean isSelected,
      Function1 onLongPress, Function0 onClick, Function0 onRetry,
      Function1 onReply, boolean isRead, Function1 onMediaClick,
      int changedFlags, int changedFlags2, int defaultFlags) {
    this.senderName = senderName;
    this.message = message;
    this.messageType = messageType;
    this.timestamp = timestamp;
    this.isMine = isMine;
    this.replyData = replyData;
    this.isSelected = isSelected;
    this.onLongPress = onLongPress;
    this.onClick = onClick;
    this.onRetry = onRetry;
    this.onReply = onReply;
    this.isRead = isRead;
    this.onMediaClick = onMediaClick;
    this.changedFlags = changedFlags;
    this.changedFlags2 = changedFlags2;
    this.defaultFlags = defaultFlags;
  }

  @Override
  public Object invoke(Object composerArg, Object changedArg) {
    // Worked example: changedFlags 2 and changedFlags2 4 go into updateChangedFlags as 3 and 4,
    // while defaultFlags goes out untouched.
    Composer composer = (Composer)composerArg;
    // Only the first word gets the force bit. Both words still go through updateChangedFlags.
    // Word order matters: changedFlags, then changedFlags2, then defaultFlags, matching the order
    // the constructor received them.
    SenderTextMessageUIKt.senderTextMessage(senderName, message, messageType, timestamp, isMine, replyData, isSelected, onLongPress, onClick, onRetry, onReply, isRead, onMediaClick, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1), RecomposeScopeImplKt.updateChangedFlags(changedFlags2), defaultFlags);
    return Unit.INSTANCE;
  }
}
