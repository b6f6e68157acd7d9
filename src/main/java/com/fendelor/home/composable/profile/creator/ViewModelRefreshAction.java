/*
 * Click action that reloads creator interests or shows the soft app-update nudge, depending on
 * variant. The view model is stored as BaseViewModel and cast to the type each branch needs, so
 * passing the wrong kind throws ClassCastException at invoke time.
 */
package com.fendelor.home.composable.profile.creator;

import com.fendelor.commonui.base.BaseViewModel;
import com.fendelor.commonui.viewmodel.ConnectoViewModel;
import com.fendelor.home.viewmodel.profile.creator.EditProfileInterestsViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ViewModelRefreshAction implements Function0 {
    public final int variant;
    public final BaseViewModel viewModel;

    public ViewModelRefreshAction(BaseViewModel viewModel, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            // Variants 0 and 1 both reload the interests list through the same call.
            case 0:
                ((EditProfileInterestsViewModel) this.viewModel).loadCreatorInterests();
                return Unit.INSTANCE;
            case 1:
                ((EditProfileInterestsViewModel) this.viewModel).loadCreatorInterests();
                return Unit.INSTANCE;
            // Every variant other than 0 or 1 needs a ConnectoViewModel and always passes true to
            // showAppUpdateSoftNudge.
            default:
                ((ConnectoViewModel) this.viewModel).showAppUpdateSoftNudge(true);
                return Unit.INSTANCE;
        }
    }
}
