/*
 * Holds a chat end request's details and, when run, hands them to the confirmation view model. The
 * two lists are kept as the references the caller passed, so any changes made to them before
 * invoke are what onUserConfirmClick receives.
 */
package com.fendelor.chat.composables;

import com.fendelor.chat.viewmodel.ConfirmationViewModel;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Confirm action: calls onUserConfirmClick with every captured field, then reports "yes" for the same
 * chat.
 */
public final class ConfirmationYesAction implements Function0<Unit> {
  public final ConfirmationViewModel viewModel;

  public final String chatId;

  public final long timestamp;

  public final String title;

  public final String subtitle;

  public final String note;

  public final ArrayList participants;

  public final ArrayList selectedIds;

  public final int mode;

  public final int maxCount;

  public ConfirmationYesAction(ConfirmationViewModel viewModel, String chatId, long timestamp, String
      title, String subtitle, String note, ArrayList participants, ArrayList
      selectedIds, int mode, int maxCount) {
    this.viewModel = viewModel;
    this.chatId = chatId;
    this.timestamp = timestamp;
    this.title = title;
    this.subtitle = subtitle;
    this.note = note;
    this.participants = participants;
    this.selectedIds = selectedIds;
    this.mode = mode;
    this.maxCount = maxCount;
  }

  @Override
  public Unit invoke() {
    // onUserConfirmClick runs before the report, so the report always follows the end request.
    viewModel.onUserConfirmClick(chatId, timestamp, title, subtitle, note, participants, selectedIds, mode, maxCount);
    // onUserConfirmClick gets the raw long, while the tracking call needs decimal text: 1500
    // becomes "1500".
    String timestampText = String.valueOf(timestamp);
    // The report carries only chatId, the timestamp text, title, subtitle and note; it leaves out
    // the lists, mode and maxCount.
    viewModel.trackEndChatPopupAction(chatId, timestampText, title, "yes", subtitle, note);
    return Unit.INSTANCE;
  }
}
