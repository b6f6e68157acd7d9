/*
 * Dismiss-type actions for a confirmation dialog: each variant calls w on the navigation
 * controller, then reports to the view model through onConfirmationAction with a fixed action
 * label. The three handlers differ only in that label, which goes out as the fourth argument,
 * between sessionId and groupId. The timestamp is turned into decimal text before the call, while
 * chatId and the other identifiers pass through as stored.
 */
package com.fendelor.chat.composables;

import androidx.navigation.NavHostController;

import com.fendelor.chat.viewmodel.ConfirmationViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConfirmationDismissAction implements Function0 {
  /**
   * Selects the reported action: 0 "cross", 1 "cancel", otherwise "dismiss".
   */
  public final int variant;

  public final NavHostController navController;

  public final ConfirmationViewModel viewModel;

  public final String chatId;

  public final long timestamp;

  public final String sessionId;

  public final String groupId;

  public final String messageRef;

  public ConfirmationDismissAction(NavHostController navController, ConfirmationViewModel viewModel,
      String chatId, long timestamp, String sessionId, String groupId, String messageRef, int
      variant) {
    this.variant = variant;
    this.navController = navController;
    this.viewModel = viewModel;
    this.chatId = chatId;
    this.timestamp = timestamp;
    this.sessionId = sessionId;
    this.groupId = groupId;
    this.messageRef = messageRef;
  }

  @Override
  public Object invoke() {
    // Only 0 and 1 have their own labels; 2, -1 or any other value reports "dismiss".
    switch (variant) {
      case 0:
        return this.onCross();

      case 1:
        return this.onCancel();

      default:
        return this.onDismiss();
    }
  }

  private Object onCross() {
    ((NavHostController)navController).w();
    // A timestamp of 1500 goes out as "1500", and a negative value keeps its minus sign.
    String timestampText = String.valueOf(timestamp);
    ((ConfirmationViewModel)viewModel).onConfirmationAction(chatId, timestampText, sessionId, "cross", groupId, messageRef);
    return Unit.INSTANCE;
  }

  private Object onCancel() {
    ((NavHostController)navController).w();
    String timestampText = String.valueOf(timestamp);
    ((ConfirmationViewModel)viewModel).onConfirmationAction(chatId, timestampText, sessionId, "cancel", groupId, messageRef);
    return Unit.INSTANCE;
  }

  private Object onDismiss() {
    ((NavHostController)navController).w();
    String timestampText = String.valueOf(timestamp);
    ((ConfirmationViewModel)viewModel).onConfirmationAction(chatId, timestampText, sessionId, "dismiss", groupId, messageRef);
    return Unit.INSTANCE;
  }
}
