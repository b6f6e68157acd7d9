/*
 * Click handler that forwards a featured-host call click to the view model with the captured host
 * and position. Modes 0 and 2 tag the source as FEATURED_HOST_CARD, and mode 1 and every other
 * value tag it FEATURED_HOST_CTA. Only that source value differs between the branches.
 */
package com.fendelor.home.screens.user;

import com.fendelor.data.data.annotations.AskPermissionSource;
import com.fendelor.data.local.home.HostDataLocal;
import com.fendelor.home.viewmodel.user.UserHomeViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Forwards a host click to onHostCallClicked with the captured host and position. Modes 0 and 2 pass 2,
 * while mode 1 and all other modes pass 3.
 */
public final /* synthetic */ class HostSelectAction implements Function0 {
    public final /* synthetic */ int mode;
    public final /* synthetic */ UserHomeViewModel viewModel;
    public final /* synthetic */ HostDataLocal host;
    public final /* synthetic */ int position;

    /**
     * Mode is the last constructor argument, after the position.
     */
    public /* synthetic */ HostSelectAction(UserHomeViewModel viewModel, HostDataLocal host, int position, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
        this.host = host;
        this.position = position;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // The captured position is passed through unchanged in every branch.
                this.viewModel.onHostCallClicked(this.host, this.position, AskPermissionSource.FEATURED_HOST_CARD);
                return Unit.INSTANCE;
            case 1:
                this.viewModel.onHostCallClicked(this.host, this.position, AskPermissionSource.FEATURED_HOST_CTA);
                return Unit.INSTANCE;
            case 2:
                this.viewModel.onHostCallClicked(this.host, this.position, AskPermissionSource.FEATURED_HOST_CARD);
                return Unit.INSTANCE;
            default:
                this.viewModel.onHostCallClicked(this.host, this.position, AskPermissionSource.FEATURED_HOST_CTA);
                return Unit.INSTANCE;
        }
    }
}
