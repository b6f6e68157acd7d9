/*
 * Compose restart callback for the chat send-message bar. It captures sixteen inputs (chat id,
 * text, state flags, callbacks, focus requester, reply data and strings) plus two flag words.
 * invoke casts its first argument to a Composer, ignores the second, and calls SendMessageLayout
 * once with everything stored.
 */
package com.fendelor.chat.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;

import com.fendelor.data.local.chat.ReplyMessageData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SendMessageLayoutLambda implements Function2 {
  public final long chatId;

  public final String text;

  public final boolean isEnabled;

  public final Function1 onTextChange;

  public final FocusRequester focusRequester;

  public final Function0 onSend;

  public final Function1 onAttach;

  public final Function1 onReplyDismiss;

  /**
   * Paired with isReplying; the class passes both on without checking that they agree.
   */
  public final ReplyMessageData replyMessage;

  public final boolean isReplying;

  public final String placeholder;

  public final Function0 onEmojiClick;

  public final boolean isRecording;

  public final Function0 onVoiceClick;

  public final boolean showSend;

  public final String hint;

  public final int changedFlags;

  public final int defaultFlags;

  /**
   * Every argument is stored as received with no checks, so null callbacks or reply data reach
   * SendMessageLayout unchanged.
   */
  public SendMessageLayoutLambda(long chatId, String text, boolean isEnabled, Function1 onTextChange,
      FocusRequester focusRequester, Function0 onSend, Function1 onAttach,
      Function1 onReplyDismiss, ReplyMessageData replyMessage, boolean isReplying,
      String placeholder, Function0 onEmojiClick, boolean isRecording, Function0 onVoiceClick,
      boolean showSend, String hint, int changedFlags, int defaultFlags) {
    // Fields are assigned in parameter order, which is also the order invoke passes them on.
    this.chatId = chatId;
    this.text = text;
    this.isEnabled = isEnabled;
    this.onTextChange = onTextChange;
    this.focusRequester = focusRequester;
    this.onSend = onSend;
    this.onAttach = onAttach;
    this.onReplyDismiss = onReplyDismiss;
    this.replyMessage = replyMessage;
    this.isReplying = isReplying;
    this.placeholder = placeholder;
    this.onEmojiClick = onEmojiClick;
    this.isRecording = isRecording;
    this.onVoiceClick = onVoiceClick;
    this.showSend = showSend;
    this.hint = hint;
    this.changedFlags = changedFlags;
    this.defaultFlags = defaultFlags;
  }

  @Override
  public Object invoke(Object composerArg, Object changedArg) {
    // The second argument is never read; the flags come only from stored fields. Between the
    // rebuilt flags and defaultFlags the call passes a literal 0, so that slot never carries
    // stored bits. For example, stored changedFlags 8 go into updateChangedFlags as 9.
    Composer composer = (Composer)composerArg;
    // Setting bit 0 forces the repeated call to run its body instead of skipping, whatever the
    // stored flags say.
    // Arguments go out in constructor order. defaultFlags is handed on as stored and never goes
    // through updateChangedFlags.
    SendMessageLayoutKt.SendMessageLayout(chatId, text, isEnabled, onTextChange, focusRequester, onSend, onAttach, onReplyDismiss, replyMessage, isReplying, placeholder, onEmojiClick, isRecording, onVoiceClick, showSend, hint, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1), 0, defaultFlags);
    return Unit.INSTANCE;
  }
}
