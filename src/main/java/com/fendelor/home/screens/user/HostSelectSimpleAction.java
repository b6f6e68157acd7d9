/*
 * Click handler that asks the view model to start a call to a captured host at position 0. It tags
 * the source as FEATURED_HOST_CARD in mode 0 and FEATURED_HOST_CTA in any other mode.
 */
package com.fendelor.home.screens.user;

import com.fendelor.data.data.annotations.AskPermissionSource;
import com.fendelor.data.local.home.HostDataLocal;
import com.fendelor.home.viewmodel.user.UserHomeViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final /* synthetic */ class HostSelectSimpleAction implements Function0 {
    public final /* synthetic */ int mode;
    public final /* synthetic */ UserHomeViewModel viewModel;
    public final /* synthetic */ HostDataLocal host;

    /**
     * The constructor takes mode, host and view model in that order, which differs from the field
     * order.
     */
    public /* synthetic */ HostSelectSimpleAction(int mode, HostDataLocal host, UserHomeViewModel viewModel) {
        this.mode = mode;
        this.viewModel = viewModel;
        this.host = host;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // The position is the constant 0 here rather than a captured value.
                this.viewModel.onHostCallClicked(this.host, 0, AskPermissionSource.FEATURED_HOST_CARD);
                return Unit.INSTANCE;
            default:
                this.viewModel.onHostCallClicked(this.host, 0, AskPermissionSource.FEATURED_HOST_CTA);
                return Unit.INSTANCE;
        }
    }
}
