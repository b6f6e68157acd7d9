/*
 * Dispatches a restart call to one of eight composables by caseIndex. The third constructor takes
 * a view model and an explicit index for the screens at 0, 1 and 4 and above, while the first two
 * constructors fix the index at 2 (avatar pager) and 3 (chat footer). The single captured Object
 * is cast to the type the chosen composable expects, so a mismatched index and value throws
 * ClassCastException at invoke time. View model screens get changedFlags with bit 0 set; the pager
 * and footer get flags of 1 and reuse changedFlags as a plain argument.
 */
package com.fendelor.audiocall.screens.creator;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.fendelor.audiocall.screens.user.UserRandomCallConnectingRouteScreenKt;
import com.fendelor.audiocall.viewmodel.creator.CreatorCallViewModel;
import com.fendelor.audiocall.viewmodel.user.UserRatingViewModel;
import com.fendelor.chat.composables.CreatorChatFooterKt;
import com.fendelor.commonui.base.BaseViewModel;
import com.fendelor.data.local.call.CreatorCallPromptsLocal;
import com.fendelor.home.composable.profile.EditProfileScreenKt;
import com.fendelor.home.composable.profile.user.ProfileSettingsRouteScreenKt;
import com.fendelor.home.screens.creator.CreatorLeaderBoardScreenKt;
import com.fendelor.home.screens.creator.onboarding.CreatorOnBoardingRouteScreenKt;
import com.fendelor.home.viewmodel.creator.CreatorLeaderBoardViewModel;
import com.fendelor.home.viewmodel.creator.onboarding.CreatorOnBoardingViewmodel;
import com.fendelor.home.viewmodel.profile.EditProfileViewModel;
import com.fendelor.home.viewmodel.profile.ProfileSettingsViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Re-runs one of several screen composables on recomposition; {@code caseIndex} selects which. */
public final class CreatorRouteContent implements Function2 {
    /**
     * Values 0 through 6 pick a specific branch; any other value falls through to
     * AudioVerificationWaiting.
     */
    public final int caseIndex;
    /**
     * Holds whichever value the chosen branch needs: a view model, the avatar List, or the
     * CreatorCallPromptsLocal.
     */
    public final Object captured;
    /**
     * For view model cases these are Compose changed bits; for cases 2 and 3 the field carries the
     * page or kind number instead.
     */
    public final int changedFlags;

    /**
     * changed is not kept; page is stored in changedFlags and later passed to the pager, so page 3
     * yields CenterSnapHorizontalPager(avatarList, 3, ...).
     */
    public CreatorRouteContent(int page, int changed, List avatarList) {
        caseIndex = 2;
        this.captured = avatarList;
        this.changedFlags = page;
    }

    /**
     * kind is stored in changedFlags and becomes the first argument of CreatorChatFooter; changed
     * is not kept.
     */
    public CreatorRouteContent(int kind, CreatorCallPromptsLocal prompts, int changed) {
        caseIndex = 3;
        this.changedFlags = kind;
        this.captured = prompts;
    }

    public CreatorRouteContent(BaseViewModel viewModel, int changedFlags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.captured = viewModel;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The second argument is the Int the runtime passes on restart; it is ignored.
        Composer composer = (Composer) composerArg;

        switch (caseIndex) {
            case 0:
                CreatorCallRouteScreenKt.CreatorCallScreen((CreatorCallViewModel) captured, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;

            case 1:
                UserRatingRouteScreenKt.UserRatingScreen((UserRatingViewModel) captured, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;

            case 2:
                UserRandomCallConnectingRouteScreenKt.CenterSnapHorizontalPager((List) captured, changedFlags, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;

            case 3:
                CreatorChatFooterKt.CreatorChatFooter(changedFlags, (CreatorCallPromptsLocal) captured, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;

            case 4:
                EditProfileScreenKt.EditProfileScreen((EditProfileViewModel) captured, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;

            case 5:
                ProfileSettingsRouteScreenKt.UserProfileSettingsScreen((ProfileSettingsViewModel) captured, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            case 6:
                CreatorLeaderBoardScreenKt.HandleLeaderBoardSideEffects(((CreatorLeaderBoardViewModel) captured), composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            default:
                CreatorOnBoardingRouteScreenKt.AudioVerificationWaiting((CreatorOnBoardingViewmodel) captured, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
