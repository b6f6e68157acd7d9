/*
 * Block action for the report confirmation screen. When invoked, it first asks the view model to
 * block through onBlockClick, then records a report-started analytics event tagged "block". Every
 * argument is captured at construction except the creator call id, which is read from the view
 * model's current state when the action runs.
 */
package com.fendelor.audiocall.screens.creator;

import com.fendelor.audiocall.viewmodel.creator.ConfirmationViewModel;
import com.fendelor.data.state.call.EventData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConfirmationBlockAction implements Function0<Unit> {
   public final ConfirmationViewModel viewModel;
   public final int mode;
   public final long callId;
   public final String callType;
   public final int roleType;
   public final String chatId;
   public final int flag;
   public final EventData eventData;
   public final String pageSource;

   public ConfirmationBlockAction(
      ConfirmationViewModel viewModel,
      int mode,
      long callId,
      String callType,
      int roleType,
      String chatId,
      int flag,
      EventData eventData,
      String pageSource
   ) {
      this.viewModel = viewModel;
      this.mode = mode;
      this.callId = callId;
      this.callType = callType;
      this.roleType = roleType;
      this.chatId = chatId;
      this.flag = flag;
      this.eventData = eventData;
      this.pageSource = pageSource;
   }
   @Override
    public final Unit invoke() {
      // A chat's report type (roleType) sends "CHAT" and a call's an empty mode string. The int
      // mode field is passed separately.
      String mode = this.viewModel.getSourceType(this.roleType).equals("chat") ? "CHAT" : "";
      this.viewModel.onBlockClick(this.mode, this.callId, this.callType, this.roleType, this.chatId, mode, this.flag);
      // A null call rate is sent as an empty string, so the tracking call always receives a
      // non-null value.
      String callRate = this.eventData.getCallRate();
      this.viewModel
         .trackReportStarted(
            this.eventData.getCreatorId(),
            ((ConfirmationViewModel.State)this.viewModel.getState().getValue()).getCreatorCallId(),
            this.eventData.getCreatorPosId(),
            this.eventData.getFilterName(),
            callRate == null ? "" : callRate,
            this.eventData.getWalletBalance(),
            this.eventData.getCreatorStatus(),
            this.pageSource,
            this.chatId,
            "block",
            this.viewModel.getSourceType(this.roleType)
         );
      return Unit.INSTANCE;
   }
    
}
