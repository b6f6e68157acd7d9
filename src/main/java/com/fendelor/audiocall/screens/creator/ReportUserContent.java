/*
 * Compose content lambda that renders the report-user route screen with everything it captured at
 * construction: prompts, label, creator id, position, event data, navigation controller, flags,
 * page source, chat-call id, call type and view model. Nothing is computed here; invoke forwards
 * the fields positionally, in constructor order.
 */
package com.fendelor.audiocall.screens.creator;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import com.fendelor.audiocall.viewmodel.creator.ReportUserViewModel;
import com.fendelor.data.state.call.EventData;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ReportUserContent implements Function2 {
    public final List prompts;
    public final String label;
    public final long creatorId;
    public final int position;
    public final EventData eventData;
    public final NavHostController navController;

    /**
     * This screen-specific int is passed straight through and is distinct from the Compose flags
     * built in invoke.
     */
    public final int flags;
    public final String pageSource;
    public final long chatCallId;
    public final String callType;
    public final ReportUserViewModel viewModel;

    public ReportUserContent(List prompts,String label,long creatorId,int position,EventData eventData,
                             NavHostController navController,int flags,String pageSource,
                             long chatCallId, String callType, ReportUserViewModel viewModel,
                             int changed
    ) {
        this.prompts = prompts;
        this.label = label;
        this.creatorId = creatorId;
        this.position = position;
        this.eventData = eventData;
        this.navController = navController;
        this.flags = flags;
        this.pageSource = pageSource;
        this.chatCallId = chatCallId;
        this.callType = callType;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        ReportUserRouteScreenKt.reportUserRouteScreen(
                this.prompts,
                this.label,
                this.creatorId,
                this.position,
                this.eventData,
                this.navController,
                this.flags,
                this.pageSource,
                this.chatCallId,
                this.callType,
                this.viewModel,
                (Composer)composer,
                RecomposeScopeImplKt.updateChangedFlags(1),
                0,
                0
        );
        return Unit.INSTANCE;
    }
}
