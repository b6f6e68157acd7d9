/*
 * Adapts one ConnectoViewModel into a no-argument Kotlin function whose result is chosen by a
 * fixed index. Each instance pairs one view model with one index. Each invoke call reads the
 * matching provider field of that view model and returns whatever its get call yields, so a caller
 * can hold one lazy accessor per dependency. Indices 0 through 9 map to ten providers, while any
 * other index shows an action popup on the view model instead of returning a dependency.
 */
package com.fendelor.commonui.viewmodel;

import com.fendelor.agoraaudiocall.manager.handlers.CreatorCallManager;
import com.fendelor.agoraaudiocall.manager.handlers.UserCallManager;
import com.fendelor.analytics.manager.AnalyticManager;
import com.fendelor.domain.repository.repo.GenericRepo;
import com.fendelor.domain.useCase.GenericUseCase;
import com.fendelor.domain.useCase.UserExperimentUseCase;
import com.fendelor.utilities.common.deeplink.DeeplinkValidator;
import com.fendelor.utilities.extension.ChatManager;
import com.fendelor.utilities.helper.TimerRunner;
import com.fendelor.utilities.manager.DataStoreManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConnectoViewModelDependencyResolver implements Function0<Object> {
    /**
     * View model whose provider fields are read on every invoke call; the field is final, so it is
     * never replaced after construction.
     */
    public final ConnectoViewModel viewModel;
    /**
     * Selects the branch in invoke and is fixed at construction, so one resolver takes the same
     * branch on every call.
     */
    public final int index;

    public ConnectoViewModelDependencyResolver(ConnectoViewModel viewModel, int index) {
        this.index = index;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        // Example: a resolver built with index 3 returns chatManagerProvider.get() cast to
        // ChatManager; a provider yielding another type fails at the cast with ClassCastException.
        switch (index) {
            case 0: {
                return (GenericUseCase) viewModel.genericUseCaseProvider.get();
            }
            case 1: {
                return (UserExperimentUseCase) viewModel.userExperimentUseCaseProvider.get();
            }
            case 2: {
                return (DeeplinkValidator) viewModel.deeplinkValidatorProvider.get();
            }
            case 3: {
                return (ChatManager) viewModel.chatManagerProvider.get();
            }
            case 4: {
                return (DataStoreManager) viewModel.dataStoreManagerProvider.get();
            }
            case 5: {
                return (CreatorCallManager) viewModel.creatorCallManagerProvider.get();
            }
            case 6: {
                return (UserCallManager) viewModel.userCallManagerProvider.get();
            }
            case 7: {
                return (GenericRepo) viewModel.genericRepoProvider.get();
            }
            case 8: {
                return (TimerRunner) viewModel.timerRunnerProvider.get();
            }
            case 9: {
                return (AnalyticManager) viewModel.analyticManagerProvider.get();
            }

            // Any index below 0 or above 9 lands here, so the popup is shown with argument 0 and
            // callers expecting a dependency receive Unit.INSTANCE instead.
            default: {
                viewModel.showActionPopup(0);
                return Unit.INSTANCE;
            }
        }
    }
}
