/*
 * Click action that pops the current destination off the NavHostController and then reports a
 * tracking event. The event is built from EventData, the view model's current creatorCallId and
 * the source type for the stored position. Both branches gather identical fields and differ only
 * in the action label passed to trackReportStarted: caseIndex 0 sends "dismiss" and any other
 * value sends "cancel". The pop happens before the view model state is read.
 */
package com.fendelor.audiocall.screens.creator;

import androidx.navigation.NavHostController;

import com.fendelor.audiocall.viewmodel.creator.ConfirmationViewModel;
import com.fendelor.data.state.call.EventData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Closes the confirmation and tracks whether it was dismissed or cancelled. */
public final class ConfirmationEventAction implements Function0<Unit> {
    public final int caseIndex;
    public final NavHostController controller;
    public final EventData eventData;
    public final String eventOrigin;
    public final String eventSource;
    /**
     * List position handed to getSourceType to derive the source type label for the event.
     */
    public final int position;
    public final ConfirmationViewModel viewModel;

    public ConfirmationEventAction(NavHostController controller, ConfirmationViewModel viewModel, EventData eventData, String eventSource, String eventOrigin, int position, int caseIndex) {
        this.caseIndex = caseIndex;
        this.controller = controller;
        this.viewModel = viewModel;
        this.eventData = eventData;
        this.eventSource = eventSource;
        this.eventOrigin = eventOrigin;
        this.position = position;
    }

    @Override
    public final Unit invoke() {
        switch (caseIndex) {
            case 0: {
                controller.popBackStack();
                String filterName = eventData.getFilterName();
                long creatorId = eventData.getCreatorId();
                // Read from the view model state at the moment of the click rather than captured
                // at construction.
                long creatorCallId = ((ConfirmationViewModel.State) viewModel.getState().getValue()).getCreatorCallId();
                String callRate = eventData.getCallRate();
                // A null call rate is sent as an empty string, so the tracker always gets a
                // non-null rate; walletBalance and creatorStatus are passed exactly as returned,
                // without this substitution.
                String callRateText = callRate == null ? "" : callRate;

                String walletBalance = eventData.getWalletBalance();
                long creatorPosId = eventData.getCreatorPosId();
                String creatorStatus = eventData.getCreatorStatus();


                String sourceType = viewModel.getSourceType(position);
                viewModel.trackReportStarted(creatorId, creatorCallId, creatorPosId, filterName, callRateText, walletBalance, creatorStatus, eventSource, eventOrigin, "dismiss", sourceType);
                return Unit.INSTANCE;
            }
            // Same steps as case 0; only the action label differs.
            default: {
                controller.popBackStack();
                String filterName2 = eventData.getFilterName();
                long creatorId2 = eventData.getCreatorId();
                long creatorCallId2 = ((ConfirmationViewModel.State) viewModel.getState().getValue()).getCreatorCallId();
                String callRate2 = eventData.getCallRate();
                String callRateText2 = callRate2 == null ? "" : callRate2;

                String walletBalance2 = eventData.getWalletBalance();
                long creatorPosId2 = eventData.getCreatorPosId();
                String creatorStatus2 = eventData.getCreatorStatus();

                String sourceType2 = viewModel.getSourceType(position);
                viewModel.trackReportStarted(creatorId2, creatorCallId2, creatorPosId2, filterName2, callRateText2, walletBalance2, creatorStatus2, eventSource, eventOrigin, "cancel", sourceType2);
                return Unit.INSTANCE;
            }
        }
    }
}
