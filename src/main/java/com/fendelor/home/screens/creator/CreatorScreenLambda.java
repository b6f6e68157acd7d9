/*
 * Dispatches on a variant to render one of twenty composables across the creator home,
 * leaderboard, creator onboarding, user home, onboarding and payment screens. Each variant reads
 * three generic Object slots and casts them to the types it expects. Three constructors fill the
 * slots: one fixes variant 0 for the leaderboard tab row, one takes a Function1 as the third slot,
 * and one takes any three objects. The changed field is the selected tab index for variant 0 and a
 * leading argument for variants 1 and 4. Elsewhere it holds flags that get bit 1 set before
 * forwarding.
 */
package com.fendelor.home.screens.creator;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.material3.TabKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer$Companion$Empty$1;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavController;
import androidx.navigation.NavHostController;
import androidx.paging.compose.LazyPagingItems;

import com.fendelor.commonui.viewmodel.ConnectoViewModel;
import com.fendelor.data.RechargePack;
import com.fendelor.data.local.home.LanguageSelectionData;
import com.fendelor.data.local.leaderboard.CampaignDetailsLocal;
import com.fendelor.data.state.ConnectoState;
import com.fendelor.data.state.TimeBasedBannerState;
import com.fendelor.home.screens.creator.onboarding.CreatorOnBoardingRouteScreenKt;
import com.fendelor.home.screens.user.HomeUserBaseScreenKt;
import com.fendelor.home.screens.user.LanguageSelectionComponentKt;
import com.fendelor.home.screens.user.UserHistoryScreenKt;
import com.fendelor.home.screens.user.UserHomeScreenKt;
import com.fendelor.home.viewmodel.creator.CreatorHomeBaseViewModel;
import com.fendelor.home.viewmodel.creator.CreatorLeaderBoardViewModel;
import com.fendelor.home.viewmodel.creator.onboarding.CreatorOnBoardingState;
import com.fendelor.home.viewmodel.creator.onboarding.CreatorOnBoardingViewmodel;
import com.fendelor.home.viewmodel.creator.onboarding.StepData;
import com.fendelor.home.viewmodel.profile.user.UserCallHistoryViewModel;
import com.fendelor.home.viewmodel.user.UserHomeBaseViewModel;
import com.fendelor.home.viewmodel.user.UserHomeViewModel;
import com.fendelor.onboarding.screen.AvatarSelectionScreenKt;
import com.fendelor.onboarding.screen.DobSelectionScreenKt;
import com.fendelor.onboarding.screen.LanguageSelectionRouteScreenKt;
import com.fendelor.onboarding.screen.LoginScreenKt;
import com.fendelor.onboarding.viewModel.AvatarSelectionViewModel;
import com.fendelor.onboarding.viewModel.DobSelectionViewModel;
import com.fendelor.onboarding.viewModel.LanguageSelectionViewModel;
import com.fendelor.onboarding.viewModel.LoginViewModel;
import com.fendelor.payment.abandoned.AbandonedPackLayoutVariant;
import com.fendelor.payment.abandoned.AbandonedPackScreenKt;
import com.fendelor.payment.ledger.HostLedgerKt;
import com.fendelor.payment.ledger.UserLedgerKt;
import com.fendelor.payment.viewmodel.HostTransactionViewModel;
import com.fendelor.payment.viewmodel.KycUiModel;
import com.fendelor.payment.wallet.PaymentPacksScreenKt;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class CreatorScreenLambda implements Function2 {
    // Selects which composable this lambda invokes.
    public final int variant;
    /**
     * Meaning and type depend on the variant. A value of the wrong type surfaces as a
     * ClassCastException when invoke runs, not at construction.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Holds the selected tab index for variant 0, a leading argument for variants 1 and 4, and
     * change flags for every other variant.
     */
    public final int changed;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                CreatorLeaderBoardViewModel.State state = (CreatorLeaderBoardViewModel.State) this.first;
                CoroutineScope coroutineScope = (CoroutineScope) this.second;
                PagerState pagerState = (PagerState) this.third;
                Composer composer = (Composer) obj;
                // Incoming flags; only their low two bits feed the check below.
                int changedFlags = ((Integer) obj2).intValue();
                // composer.q is given bit 0 and whether the low two bits differ from 2. Flags 2
                // give 0 and false, and flags 3 give 1 and true.
                if (composer.q(changedFlags & 1, (changedFlags & 3) != 2)) {
                    // One tab per campaign; tapping a tab scrolls the pager to it.
                    Iterator it = state.campaignList.iterator();
                    // Running index for the tab. It matches the campaign's position in
                    // campaignList and is the page that tab's click handler targets.
                    int i = 0;
                    while (it.hasNext()) {
                        Object next = it.next();
                        int i2 = i + 1;
                        // The index goes negative only after int overflow past Integer.MAX_VALUE
                        // items. That case leaves the loop through an exception instead of
                        // building a tab.
                        if (i < 0) {
                            CollectionsKt.j0();
                            throw null;
                        }
                        CampaignDetailsLocal campaignDetailsLocal = (CampaignDetailsLocal) next;
                        int selectedIndex = this.changed;
                        boolean selectionChanged = composer.changed(selectedIndex);
                        Object remembered = composer.y();
                        Composer$Companion$Empty$1 empty = Composer.Companion.a;
                        // The selected-state holder is rebuilt when composer.changed reports a new
                        // selected index or the value read back is the empty marker; otherwise the
                        // stored holder is reused. With selected index 2 and four campaigns, only
                        // the tab at i = 2 gets true.
                        if (selectionChanged || remembered == empty) {
                            remembered = SnapshotStateKt.g(i == selectedIndex);
                            composer.r(remembered);
                        }
                        State selectedState = (MutableState) remembered;
                        // Read from the holder, so a holder kept from an earlier pass keeps its
                        // value until the selected index changes.
                        boolean selected = (Boolean) selectedState.getValue();
                        // Bitwise OR rather than ||, so all three calls run on every pass. The
                        // click handler is rebuilt when the scope, the pager state or the index
                        // differs.
                        boolean inputsChanged = composer.A(coroutineScope) | composer.M(pagerState) | composer.changed(i);
                        Object onClick = composer.y();
                        if (inputsChanged || onClick == empty) {
                            // Captures i by value, so the handler for the third campaign always
                            // uses index 2.
                            onClick = new CreatorLeaderBoardPageScroll(i, pagerState, coroutineScope);
                            composer.r(onClick);
                        }
                        // The tab content receives the campaign and the same selected-state holder
                        // whose value sets selected.
                        ComposableLambdaImpl content = ComposableLambdaKt.b(-1417914742, new LeaderBoardRowLambda(3, campaignDetailsLocal, selectedState), composer);
                        TabKt.b(selected, (Function0) onClick, Modifier.Companion.a, false, content, 0L, 0L, composer, 24960);
                        i = i2;
                    }
                } else {
                    // Reached when composer.q returns false; no tab is emitted in this pass.
                    composer.F();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                List list = (List) this.first;
                ConnectoViewModel connectoViewModel = (ConnectoViewModel) this.second;
                Function1 function1 = (Function1) this.third;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                HomeCreatorBaseScreenKt.CreatorBottomBar(this.changed, list, connectoViewModel, function1, composer2, RecomposeScopeImplKt.updateChangedFlags(49));
                return Unit.INSTANCE;
            }
            case 2: {
                NavController navController = (NavController) this.first;
                CreatorHomeBaseViewModel creatorHomeBaseViewModel = (CreatorHomeBaseViewModel) this.second;
                ConnectoViewModel connectoViewModel2 = (ConnectoViewModel) this.third;
                ((Integer) obj2).intValue();
                HomeCreatorBaseScreenKt.HandleBaseSideEffect(navController, creatorHomeBaseViewModel, connectoViewModel2, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 3: {
                // Variants 3, 5 and 6 feed creator onboarding composables. Variants 3 and 5 carry
                // a PagerState in the third slot, while 6 takes a String second.
                CreatorOnBoardingState creatorOnBoardingState = (CreatorOnBoardingState) this.first;
                CreatorOnBoardingViewmodel creatorOnBoardingViewmodel = (CreatorOnBoardingViewmodel) this.second;
                PagerState pagerState2 = (PagerState) this.third;
                ((Integer) obj2).intValue();
                CreatorOnBoardingRouteScreenKt.AudioVerificationSuccess(creatorOnBoardingState, creatorOnBoardingViewmodel, pagerState2, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 4: {
                StepData stepData = (StepData) this.first;
                Function0 function0 = (Function0) this.second;
                Function1 function12 = (Function1) this.third;
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                // Mirrors variant 1: the stored changed is StepContent's first argument, and the
                // flags come from the constant 55.
                CreatorOnBoardingRouteScreenKt.StepContent(this.changed, stepData, function0, function12, composer3, RecomposeScopeImplKt.updateChangedFlags(55));
                return Unit.INSTANCE;
            }
            case 5: {
                NavHostController navHostController = (NavHostController) this.first;
                CreatorOnBoardingViewmodel creatorOnBoardingViewmodel2 = (CreatorOnBoardingViewmodel) this.second;
                PagerState pagerState3 = (PagerState) this.third;
                ((Integer) obj2).intValue();
                CreatorOnBoardingRouteScreenKt.HandleCreatorOnBoardingSideEffect(navHostController, creatorOnBoardingViewmodel2, pagerState3, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 6: {
                CreatorOnBoardingState creatorOnBoardingState2 = (CreatorOnBoardingState) this.first;
                String str = (String) this.second;
                CreatorOnBoardingViewmodel creatorOnBoardingViewmodel3 = (CreatorOnBoardingViewmodel) this.third;
                ((Integer) obj2).intValue();
                CreatorOnBoardingRouteScreenKt.AudioVerificationPending(creatorOnBoardingState2, str, creatorOnBoardingViewmodel3, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 7: {
                // Variants 7 to 9 render user home pieces, each slot passed in its own position.
                UserHomeBaseViewModel.State userHomeState = (UserHomeBaseViewModel.State) this.first;
                UserHomeBaseViewModel userHomeBaseViewModel = (UserHomeBaseViewModel) this.second;
                ConnectoState connectoState = (ConnectoState) this.third;
                ((Integer) obj2).intValue();
                HomeUserBaseScreenKt.HomeUserBaseView(userHomeState, userHomeBaseViewModel, connectoState, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 8: {
                LanguageSelectionData languageSelectionData = (LanguageSelectionData) this.first;
                Function0 function02 = (Function0) this.second;
                Function0 function03 = (Function0) this.third;
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).getClass();
                LanguageSelectionComponentKt.LanguageSelectionComponent(languageSelectionData, function02, function03, composer4, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 9: {
                NavHostController navHostController2 = (NavHostController) this.first;
                UserHomeBaseViewModel userHomeBaseViewModel2 = (UserHomeBaseViewModel) this.second;
                UserCallHistoryViewModel userCallHistoryViewModel = (UserCallHistoryViewModel) this.third;
                ((Integer) obj2).intValue();
                UserHistoryScreenKt.UserHistoryScreen(navHostController2, userHomeBaseViewModel2, userCallHistoryViewModel, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 10:
                ((Integer) obj2).intValue();
                // Variants 10 and 11 cast the slots inline and pass first, second and third in
                // that order.
                UserHomeScreenKt.HandleUserHomeBaseSideEffect((UserHomeBaseViewModel) this.first, (UserHomeViewModel) this.second, (LazyPagingItems) this.third, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 11:
                ((Integer) obj2).intValue();
                AvatarSelectionScreenKt.HandleAvatarSideEffect((AvatarSelectionViewModel) this.first, (Function0) this.second, (NavHostController) this.third, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 12: {
                NavController navController2 = (NavController) this.first;
                DobSelectionViewModel dobSelectionViewModel = (DobSelectionViewModel) this.second;
                ConnectoViewModel connectoViewModel3 = (ConnectoViewModel) this.third;
                ((Integer) obj2).intValue();
                DobSelectionScreenKt.HandleSideEffect(navController2, dobSelectionViewModel, connectoViewModel3, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 13:
                ((Integer) obj2).getClass();
                // Variant 13 calls LanguageSelectionRouteScreen, while 12 and 14 call side-effect
                // handlers.
                LanguageSelectionRouteScreenKt.LanguageSelectionRouteScreen((NavHostController) this.first, (LanguageSelectionViewModel) this.second, (ConnectoViewModel) this.third, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 14: {
                LoginViewModel loginViewModel = (LoginViewModel) this.first;
                NavHostController navHostController3 = (NavHostController) this.second;
                ConnectoViewModel connectoViewModel4 = (ConnectoViewModel) this.third;
                ((Integer) obj2).intValue();
                LoginScreenKt.HandleLoginSideEffect(loginViewModel, navHostController3, connectoViewModel4, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 15: {
                // Variants 15 to 18 and the default cover payment composables. From 17 on, the
                // first slot is a Modifier.
                RechargePack rechargePack = (RechargePack) this.first;
                AbandonedPackLayoutVariant abandonedPackLayoutVariant = (AbandonedPackLayoutVariant) this.second;
                String str2 = (String) this.third;
                ((Integer) obj2).intValue();
                AbandonedPackScreenKt.PackOfferHeader(rechargePack, abandonedPackLayoutVariant, str2, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 16: {
                NavHostController navHostController4 = (NavHostController) this.first;
                HostTransactionViewModel hostTransactionViewModel = (HostTransactionViewModel) this.second;
                ConnectoViewModel connectoViewModel5 = (ConnectoViewModel) this.third;
                ((Integer) obj2).getClass();
                // The incoming Integer is only checked for null through getClass, and a null would
                // throw NullPointerException.
                HostLedgerKt.handleHostLedgerSideEffect(navHostController4, hostTransactionViewModel, connectoViewModel5, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 17: {
                Modifier modifier = (Modifier) this.first;
                KycUiModel kycUiModel = (KycUiModel) this.second;
                Function1 function13 = (Function1) this.third;
                ((Integer) obj2).getClass();
                HostLedgerKt.KycStatusCard(modifier, kycUiModel, function13, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 18: {
                Modifier modifier2 = (Modifier) this.first;
                Function0 function04 = (Function0) this.second;
                Function0 function05 = (Function0) this.third;
                ((Integer) obj2).getClass();
                UserLedgerKt.UserLedgerActions(modifier2, function04, function05, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            // Any variant of 19 or above, or below 0, lands here and expects a Modifier, a
            // TimeBasedBannerState and a Function1.
            default: {
                Modifier modifier3 = (Modifier) this.first;
                TimeBasedBannerState timeBasedBannerState = (TimeBasedBannerState) this.second;
                Function1 function14 = (Function1) this.third;
                ((Integer) obj2).getClass();
                PaymentPacksScreenKt.TimeBasedBanner(modifier3, timeBasedBannerState, function14, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Always builds variant 0, and i becomes the selected tab index stored in changed. The
     * campaign list is read from state on each invoke.
     */
    public CreatorScreenLambda(CreatorLeaderBoardViewModel.State state, int i, CoroutineScope coroutineScope, PagerState pagerState) {
        this.variant = 0;
        this.first = state;
        this.changed = i;
        this.second = coroutineScope;
        this.third = pagerState;
    }

    /**
     * Takes a Function1 for the third slot and the variant last. i is stored as changed, which
     * variants 1 and 4 pass as a leading argument.
     */
    public CreatorScreenLambda(int i, Object obj, Object obj2, Function1 function1, int i2, int i3) {
        this.variant = i3;
        this.changed = i;
        this.first = obj;
        this.second = obj2;
        this.third = function1;
    }

    /**
     * General form: any three objects, with changed first and the variant last. The argument order
     * differs from the other constructors, so the two int positions must not be swapped.
     */
    public CreatorScreenLambda(int i, Object obj, Object obj2, Object obj3, int i2) {
        this.variant = i2;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.changed = i;
    }
}
