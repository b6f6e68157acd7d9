/*
 * Dismiss action for the report-user screen, doing three things in order when invoked. First it
 * logs a "dismiss" report event built from the view model's current state. Next it posts a
 * SetPreviousStack side effect. Finally, only if the captured MutableState's ReportUserState has
 * its others section open, it logs a second "dismiss" report action built from the event data,
 * mode and ids captured at construction. The two logs therefore read from different sources: the
 * view model's StateFlow and the constructor fields.
 */
package com.fendelor.audiocall.screens.creator;

import androidx.compose.runtime.MutableState;

import com.fendelor.audiocall.viewmodel.creator.ReportUserViewModel;
import com.fendelor.data.sideEffect.call.ReportUserSideEffect;
import com.fendelor.data.state.call.EventData;
import com.fendelor.data.state.call.ReportUserState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.StateFlow;

public final class ReportUserDismissAction  implements Function0 {
    public final ReportUserViewModel viewModel;
    public final EventData eventData;
    public final int mode;
    public final long callId;
    public final long chatCallId;
    public final MutableState state;

    public ReportUserDismissAction(
            ReportUserViewModel viewModel,
            EventData eventData,
            int mode,
            long callId,
            long chatCallId,
            MutableState state
    ) {
        this.viewModel = viewModel;
        this.eventData = eventData;
        this.mode = mode;
        this.callId = callId;
        this.chatCallId = chatCallId;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Each argument below is read through its own getValue call rather than from one snapshot,
        // so each one comes from the flow's value at the moment it is read.
        StateFlow viewState = this.viewModel.state;
        String callRate = ((ReportUserState)viewState.getValue()).getEventData().getCallRate();
        this.viewModel.logReportEvent(
                ((ReportUserState)viewState.getValue()).getEventData().getFilterName(),
                ((ReportUserState)viewState.getValue()).getEventData().getCreatorId(),
                this.viewModel.isCallType(((ReportUserState)viewState.getValue()).getType()) ? ((ReportUserState)viewState.getValue()).getCallId() : ((ReportUserState)viewState.getValue()).getChatCallId(),
                callRate == null ? "" : callRate,
                ((ReportUserState)viewState.getValue()).getEventData().getWalletBalance(),
                ((ReportUserState)viewState.getValue()).getEventData().getCreatorPosId(),
                ((ReportUserState)viewState.getValue()).getEventData().getCreatorStatus(),
                ((ReportUserState)viewState.getValue()).getEventData().getPageSource(),
                "dismiss",
                "",
                ReportUserViewModel.callTypeName(((ReportUserState)viewState.getValue()).getType()),
                this.viewModel.callMode(((ReportUserState)viewState.getValue()).getType()),
                ((ReportUserState)viewState.getValue()).getChatRate()
        );
        // Posted after the first log and before the others check, whatever the state holds.
        this.viewModel.postSideEffect(new ReportUserSideEffect.SetPreviousStack(null,0L, null,false, 15, null));
        // state is the MutableState passed in, not the view model's flow, and it must hold a
        // ReportUserState or the cast fails.
        if (((ReportUserState) state.getValue()).isOthersOpen()) {
            String eventCallRate = this.eventData.getCallRate();
            this.viewModel.logReportAction(
                    this.eventData.getCreatorId(),
                    this.viewModel.isCallType(mode) ? this.callId : this.chatCallId,
                    this.eventData.getCreatorPosId(),
                    this.eventData.getFilterName(),
                    eventCallRate == null ? "" : eventCallRate,
                    this.eventData.getWalletBalance(),
                    this.eventData.getCreatorStatus(),
                    this.eventData.getPageSource(),
                    "dismiss",
                    ReportUserViewModel.callTypeName(mode),
                    this.viewModel.callMode(this.mode)
            );
        }
        return Unit.INSTANCE;
    }

}
