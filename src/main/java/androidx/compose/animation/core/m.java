/*
 * Bundles many composable restart callbacks into one Function2. Each instance stores a selector,
 * two captured objects and an int, and invoke switches on the selector to call one composable
 * function again with the Composer it receives. The general constructor takes the selector
 * explicitly, while the other three constructors fix it at 11, 1 or 2. The fields are final and
 * nothing is shared between instances, so an instance always repeats the same call with the same
 * captured objects.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.pager.PagerLazyLayoutItemProvider;
import androidx.compose.material.SnackbarData;
import androidx.compose.material.SnackbarHostKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavController;
import androidx.navigation.NavHostController;

import com.fendelor.audiocall.screens.creator.CreatorCallRouteScreenKt;
import com.fendelor.audiocall.screens.creator.CreatorRoomStatsKt;
import com.fendelor.audiocall.screens.creator.ReportUserRouteScreenKt;
import com.fendelor.audiocall.screens.user.UserRandomCallRouteKt;
import com.fendelor.audiocall.viewmodel.creator.CreatorCallViewModel;
import com.fendelor.audiocall.viewmodel.creator.CreatorRoomStatViewModel;
import com.fendelor.audiocall.viewmodel.creator.ReportUserViewModel;
import com.fendelor.audiocall.viewmodel.user.UserRandomViewModel;
import com.fendelor.chat.screens.common.HandleLoadingKt;
import com.fendelor.chat.screens.common.HandleScrollOfLazyListKt;
import com.fendelor.chat.screens.user.RandomChatScreenKt;
import com.fendelor.chat.screens.user.UserChatConnectingScreenKt;
import com.fendelor.chat.viewmodel.user.RandomChatViewModel;
import com.fendelor.chat.viewmodel.user.UserChatConnectingViewModel;
import com.fendelor.commonui.viewmodel.ConnectoViewModel;
import com.fendelor.data.RechargePack;
import com.fendelor.data.local.home.OnlineHostLocal;
import com.fendelor.data.runtime.AbandonedUiAssets;
import com.fendelor.home.composable.homeScreen.OnlineNowSectionKt;
import com.fendelor.home.composable.profile.EditLanguageRouteScreenKt;
import com.fendelor.home.composable.profile.EditProfileScreenKt;
import com.fendelor.home.composable.profile.LogoutDeleteConfirmationRouteScreenKt;
import com.fendelor.home.composable.profile.creator.EditProfileInterestsScreenKt;
import com.fendelor.home.composable.profile.user.AppRatingRouteScreenKt;
import com.fendelor.home.screens.user.FullScreenWelcomePackKt;
import com.fendelor.home.viewmodel.LogoutOrDeleteConfirmationViewModel;
import com.fendelor.home.viewmodel.profile.AppRatingBottomSheetViewModel;
import com.fendelor.home.viewmodel.profile.EditLanguageViewModel;
import com.fendelor.home.viewmodel.profile.EditProfileViewModel;
import com.fendelor.home.viewmodel.profile.creator.EditProfileInterestsViewModel;
import com.fendelor.home.viewmodel.user.FullScreenWelcomePackViewModel;
import com.fendelor.navigation.HomeNavGraphKt;
import com.fendelor.onboarding.screen.AudioVerificationRouteScreenKt;
import com.fendelor.onboarding.screen.OtpScreenKt;
import com.fendelor.onboarding.viewModel.AudioVerificationViewModel;
import com.fendelor.onboarding.viewModel.OtpViewModel;
import com.fendelor.payment.abandoned.AbandonedPackScreenKt;
import com.fendelor.payment.abandoned.AbandonedPackViewModel;
import com.fendelor.payment.host.HostPaymentDetailScreenKt;
import com.fendelor.payment.viewmodel.HostPaymentDetailViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition restart lambdas for several composables; {@code kind} selects which
 * composable is invoked again with the captured arguments.
 */
public final class m implements Function2 {
    /**
     * Selects the branch in invoke. Values 0 to 28 each have their own case, and every other
     * value, negatives included, falls to the default branch, which calls HostPaymentDetailScreen.
     */
    public final int kind;
    /**
     * For most kinds this is the change bitmask that invoke forwards through updateChangedFlags.
     * For kinds 1 and 11 it is instead passed as the first argument of the target call.
     */
    public final int changed;
    /**
     * First captured object. Each case casts it to the type its call expects, so if kind and the
     * stored object do not match, the error shows up only as a ClassCastException when invoke
     * runs.
     */
    public final Object target;
    /**
     * Second captured object, cast per case like target. It is the content Function2 in kinds 3
     * and 4, the lambda's parameter in kind 5, a Function0 callback in kinds 8, 15 and 16, and a
     * String in kind 12.
     */
    public final Object argument;

    /**
     * General constructor: the caller picks kind and must store target and argument in the order
     * the chosen case casts them. For example, kind 6 needs the view model as target and the
     * NavHostController as argument.
     */
    public m(final Object target, final Object argument, final int changed, final int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.changed = changed;
    }

    /**
     * Fixes kind 11. Here changed becomes the first argument of HandleLoading, target is the
     * Function0 and argument is the composable lambda.
     */
    public m(final int changed, final Function0 target, final ComposableLambdaImpl argument, final int flags) {
        this.kind = 11;
        this.changed = changed;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Fixes kind 1. Here changed is the value handed to Item as its first parameter, and argument
     * is its second.
     */
    public m(final PagerLazyLayoutItemProvider pagerLazyLayoutItemProvider, final int changed, final Object argument, final int flags) {
        this.kind = 1;
        this.target = pagerLazyLayoutItemProvider;
        this.changed = changed;
        this.argument = argument;
    }

    /**
     * Fixes kind 2 for SnackbarHostKt.a, which receives the snackbar data and the modifier in that
     * order.
     */
    public m(final SnackbarData snackbarData, final Modifier modifier, final int changed) {
        this.kind = 2;
        this.target = snackbarData;
        this.argument = modifier;
        this.changed = changed;
    }

    /**
     * The first parameter is the Composer and the second an Integer. The second is only unboxed
     * and its value discarded, so anything that is not a Number there fails the cast. Every branch
     * returns Unit.INSTANCE after its call.
     */
    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.kind) {
            // Bit 0 is ORed into changed before updateChangedFlags, the same adjustment most later
            // cases make. With changed 6, for instance, the value passed in is 7.
            case 0: {
                ((Number)o2).intValue();
                ((Transition)this.target).a(this.argument, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1));
                return Unit.INSTANCE;
            }
            // Unlike the other cases, the flags come from the constant 1 rather than from changed,
            // since changed carries Item's first argument here.
            case 1: {
                ((Number)o2).intValue();
                ((PagerLazyLayoutItemProvider)this.target).Item(this.changed, this.argument, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            case 2: {
                final Composer composer = (Composer)o;
                ((Number)o2).intValue();
                SnackbarHostKt.a((SnackbarData)this.target, (Modifier) this.argument, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1));
                return Unit.INSTANCE;
            }
            case 3: {
                final Composer composer = (Composer)o;
                ((Number)o2).intValue();
                // Single-value overload: target must be one ProvidedValue.
                CompositionLocalKt.CompositionLocalProvider((ProvidedValue<?>)this.target, (Function2)this.argument, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1));
                return Unit.INSTANCE;
            }
            case 4: {
                final Composer composer = (Composer)o;
                ((Number)o2).intValue();
                // Array overload: target must be a ProvidedValue array. The cast in case 3 versus
                // case 4 decides which CompositionLocalProvider overload runs.
                CompositionLocalKt.CompositionLocalProvider((ProvidedValue<?>[])this.target, (Function2)this.argument, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1));
                return Unit.INSTANCE;
            }
            // Here bit 0 is ORed after updateChangedFlags instead of before, so the final value
            // always has bit 0 set whatever the conversion returns. Argument is forwarded as the
            // lambda's single parameter.
            case 5: {
                final Composer composer = (Composer)o;
                ((Number)o2).intValue();
                ((ComposableLambdaImpl)this.target).invoke(this.argument, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed) | 0x1);
                return Unit.INSTANCE;
            }
            case 6: {
                ((Number)o2).intValue();
                // This call and the one in kind 7 take the flags first and the Composer second,
                // then argument before target. So the NavHostController sits in argument and the
                // view model in target.
                CreatorCallRouteScreenKt.CreatorCallRouteScreen(RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1), (Composer)o, (NavHostController) this.argument, (CreatorCallViewModel) this.target);
                return Unit.INSTANCE;
            }
            case 7: {
                ((Number)o2).intValue();
                CreatorRoomStatsKt.CreatorRoomStatsRoute(RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1), (Composer)o, (NavHostController) this.argument, (CreatorRoomStatViewModel) this.target);
                return Unit.INSTANCE;
            }
            case 8: {
                ((Number)o2).intValue();
                // Target is the same view model type as in kind 7, but argument is a Function0
                // instead of a NavHostController.
                CreatorRoomStatsKt.CreatorRoomStatsContent((CreatorRoomStatViewModel) this.target, (Function0) this.argument, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1));
                return Unit.INSTANCE;
            }
            case 9: {
                ((Number)o2).intValue();
                ReportUserRouteScreenKt.ReportUserRouteScreen((ReportUserViewModel) this.target, (NavHostController) this.argument, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1));
                return Unit.INSTANCE;
            }
            case 10: {
                ((Number)o2).intValue();
                // Target is the NavHostController and argument the view model, the reverse of
                // kinds 9, 13 and 14.
                UserRandomCallRouteKt.UserRandomCallRoute((NavHostController) this.target, (UserRandomViewModel) this.argument, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1));
                return Unit.INSTANCE;
            }
            case 11: {
                ((Number)o2).intValue();
                // The flags are the fixed value 385 regardless of any field; 385 is odd, so bit 0
                // is set. Changed is passed as HandleLoading's leading argument.
                HandleLoadingKt.HandleLoading(this.changed, (Function0) this.target, (ComposableLambdaImpl) this.argument, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(385));
                return Unit.INSTANCE;
            }
            case 12: {
                ((Number)o2).intValue();
                // Argument is cast to String and handed to HandleScrollOfLazyList as its second
                // parameter, after the LazyListState.
                HandleScrollOfLazyListKt.HandleScrollOfLazyList((LazyListState) this.target, (String) this.argument, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1));
                return Unit.INSTANCE;
            }
            case 13: {
                ((Number)o2).intValue();
                RandomChatScreenKt.RandomChatScreen((RandomChatViewModel) this.target, (NavHostController) this.argument, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1));
                return Unit.INSTANCE;
            }
            case 14: {
                ((Number)o2).intValue();
                UserChatConnectingScreenKt.UserChatConnectingScreen((UserChatConnectingViewModel) this.target, (NavHostController) this.argument, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1));
                return Unit.INSTANCE;
            }
            case 15: {
                ((Number)o2).intValue();
                // Target is the OnlineHostLocal item and argument the Function0 callback passed
                // alongside it.
                OnlineNowSectionKt.OnlineHostItem((OnlineHostLocal) this.target, (Function0) this.argument, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1));
                return Unit.INSTANCE;
            }
            case 16: {
                ((Number)o2).intValue();
                OnlineNowSectionKt.OnlineNowSection((Modifier) this.target, (Function0) this.argument, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1));
                return Unit.INSTANCE;
            }
            case 17: {
                ((Number)o2).intValue();
                // Target is the Function0 and argument the view model. Kind 18 uses the same view
                // model type with a NavHostController as target.
                EditLanguageRouteScreenKt.EditLanguageContent((Function0) this.target, (EditLanguageViewModel) this.argument, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1));
                return Unit.INSTANCE;
            }
            case 18: {
                ((Number)o2).intValue();
                EditLanguageRouteScreenKt.EditLanguageRouteScreen((NavHostController) this.target, (EditLanguageViewModel) this.argument, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1));
                return Unit.INSTANCE;
            }
            case 19: {
                ((Number)o2).intValue();
                EditProfileScreenKt.EditProfileScreen((NavHostController) this.target, (EditProfileViewModel) this.argument, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1));
                return Unit.INSTANCE;
            }
            case 20: {
                ((Number)o2).intValue();
                LogoutDeleteConfirmationRouteScreenKt.LogoutDeleteConfirmationRouteScreen((NavHostController) this.target, (LogoutOrDeleteConfirmationViewModel) this.argument, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1));
                return Unit.INSTANCE;
            }
            case 21: {
                ((Number)o2).intValue();
                EditProfileInterestsScreenKt.EditProfileInterestsScreen((NavHostController) this.target, (EditProfileInterestsViewModel) this.argument, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1));
                return Unit.INSTANCE;
            }
            case 22: {
                ((Number)o2).intValue();
                AppRatingRouteScreenKt.AppRatingRouteScreen((NavHostController) this.target, (AppRatingBottomSheetViewModel) this.argument, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1));
                return Unit.INSTANCE;
            }
            case 23: {
                ((Number)o2).intValue();
                // Argument is a FullScreenWelcomePackViewModel.State captured together with the
                // view model in target.
                FullScreenWelcomePackKt.FullScreenWelcomePackContent((FullScreenWelcomePackViewModel) this.target, (FullScreenWelcomePackViewModel.State) this.argument, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1));
                return Unit.INSTANCE;
            }
            case 24: {
                ((Number)o2).intValue();
                HomeNavGraphKt.HomeNavGraph((ConnectoViewModel) this.target, (NavHostController) this.argument, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1));
                return Unit.INSTANCE;
            }
            case 25: {
                ((Number)o2).intValue();
                AudioVerificationRouteScreenKt.AudioVerificationRouteScreen((AudioVerificationViewModel) this.target, (NavHostController) this.argument, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1));
                return Unit.INSTANCE;
            }
            case 26: {
                ((Number)o2).intValue();
                // Both captured objects are view models here: the OtpViewModel in target and the
                // other view model in argument.
                OtpScreenKt.OtpScreen((OtpViewModel) this.target, (ConnectoViewModel) this.argument, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1));
                return Unit.INSTANCE;
            }
            case 27: {
                ((Number)o2).intValue();
                // This case and the default case cast to NavController rather than
                // NavHostController.
                AbandonedPackScreenKt.AbandonedPackScreen((NavController) this.target, (AbandonedPackViewModel) this.argument, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1));
                return Unit.INSTANCE;
            }
            case 28: {
                ((Number)o2).intValue();
                // Target is a RechargePack and argument the AbandonedUiAssets passed with it.
                AbandonedPackScreenKt.RechargePackCard((RechargePack) this.target, (AbandonedUiAssets) this.argument, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1));
                return Unit.INSTANCE;
            }
            // Handles kind 29 and any value outside 0 to 28. A mismatched kind that reaches this
            // branch fails on the cast of target.
            default: {
                HostPaymentDetailViewModel hostPaymentDetailViewModel = (HostPaymentDetailViewModel) this.target;
                final Composer composer = (Composer)o;
                ((Number)o2).intValue();
                HostPaymentDetailScreenKt.HostPaymentDetailScreen(hostPaymentDetailViewModel, (NavController)this.argument, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1));
                return Unit.INSTANCE;
            }
        }
    }
}
