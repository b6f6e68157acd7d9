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
    public final int position;
    public final ConfirmationViewModel viewModel;

    public ConfirmationEventAction(NavHostController navHostController, ConfirmationViewModel confirmationViewModel, EventData eventData, String str, String str2, int i, int i2) {
        caseIndex = i2;
        controller = navHostController;
        viewModel = confirmationViewModel;
        this.eventData = eventData;
        eventSource = str;
        eventOrigin = str2;
        position = i;
    }

    @Override
    public final Unit invoke() {
        switch (caseIndex) {
            case 0: {
                // This call runs before any event data is read, so a null eventData or a failing
                // getter throws only after it has taken effect.
                controller.popBackStack();
                EventData eventData = this.eventData;

                String str = eventSource;
                String str2 = eventOrigin;
                int i2 = position;
                String filterName = eventData.getFilterName();
                long creatorId = eventData.getCreatorId();
                ConfirmationViewModel confirmationViewModel = viewModel;
                // The call id comes from the view model state at click time, not from eventData.
                long j = ((ConfirmationViewModel.State) confirmationViewModel.getState().getValue()).getCreatorCallId();
                String callRate = eventData.getCallRate();
                // A null call rate is sent as an empty string; the other strings go to the tracker
                // unchanged.
                String callRateText = callRate == null ? "" : callRate;

                String walletBalance = eventData.getWalletBalance();
                long creatorPosId = eventData.getCreatorPosId();
                String creatorStatus = eventData.getCreatorStatus();


                // The stored position is turned into a source label by the view model rather than
                // sent as a number.
                String sourceType = confirmationViewModel.getSourceType(i2);
                // The two branches differ only in this label: "dismiss" here, "cancel" in the
                // other.
                confirmationViewModel.trackReportStarted(creatorId, j, creatorPosId, filterName, callRateText, walletBalance, creatorStatus, str, str2, "dismiss", sourceType);
                return Unit.INSTANCE;
            }
            default: {
                controller.popBackStack();
                EventData eventData2 = eventData;
                String str3 = eventSource;
                String str4 = eventOrigin;
                int i3 = position;
                String filterName2 = eventData2.getFilterName();
                long creatorId2 = eventData2.getCreatorId();
                ConfirmationViewModel confirmationViewModel2 = viewModel;
                long j2 = ((ConfirmationViewModel.State) confirmationViewModel2.getState().getValue()).getCreatorCallId();
                String callRate2 = eventData2.getCallRate();
                String callRateText2 = callRate2 == null ? "" : callRate2;

                String walletBalance2 = eventData2.getWalletBalance();
                long creatorPosId2 = eventData2.getCreatorPosId();
                String creatorStatus2 = eventData2.getCreatorStatus();

                String sourceType2 = confirmationViewModel2.getSourceType(i3);
                confirmationViewModel2.trackReportStarted(creatorId2, j2, creatorPosId2, filterName2, callRateText2, walletBalance2, creatorStatus2, str3, str4, "cancel", sourceType2);
                return Unit.INSTANCE;
            }
        }
    }
}
