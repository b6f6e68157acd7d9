/*
 * Packs a composable call's arguments into three object slots plus an int of flags, so that the
 * call can be made again through Function2.invoke(composer, changed). invoke uses kind to pick one
 * target out of 30 branches (0 to 28 and a default), casts the slots to that target's parameter
 * types and calls it with the Composer. Slot order is not always call order, because several
 * branches read secondary or tertiary before primary. The constructor that filled the slots and
 * the branch that reads them must therefore agree. All fields are final, so each instance repeats
 * the same call with the same captured arguments.
 */
package androidx.compose.foundation.contextmenu;

import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.foundation.text.contextmenu.internal.ComposableSingletons$DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider;
import androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt;
import androidx.compose.foundation.text.selection.OffsetProvider;
import androidx.compose.material.SnackbarHostKt;
import androidx.compose.material.SnackbarHostState;
import androidx.compose.material3.SnackbarData;
import androidx.compose.material3.TooltipState;
import androidx.compose.material3.internal.BasicTooltipKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavHostController;

import com.fendelor.audiocall.screens.creator.CreatorRoomStatusHistoryKt;
import com.fendelor.audiocall.screens.creator.UserRatingBottomsheetKt;
import com.fendelor.audiocall.screens.creator.UserRatingRouteScreenKt;
import com.fendelor.audiocall.screens.user.UserCallRouteScreenKt;
import com.fendelor.audiocall.screens.user.UserRandomCallConnectingRouteScreenKt;
import com.fendelor.audiocall.viewmodel.creator.CreatorRoomStatViewModel;
import com.fendelor.audiocall.viewmodel.user.UserCallViewModel;
import com.fendelor.audiocall.viewmodel.user.UserRandomCallConnectingViewModel;
import com.fendelor.audiocall.viewmodel.user.UserRatingViewModel;
import com.fendelor.chat.composables.FirstTimeSendAudioKt;
import com.fendelor.chat.screens.creator.CreatorChatLobbyScreenKt;
import com.fendelor.chat.screens.user.UserChatListRouteScreenKt;
import com.fendelor.chat.viewmodel.creator.CreatorChatLobbyViewModel;
import com.fendelor.chat.viewmodel.user.UserChatListViewModel;
import com.fendelor.commonui.composable.bottomSheet.RechargeBSKt;
import com.fendelor.commonui.composable.dialogs.FreeCashDialogKt;
import com.fendelor.commonui.composable.dialogs.appInactivity.AppInactivityVariant1Kt;
import com.fendelor.commonui.viewmodel.ConnectoViewModel;
import com.fendelor.data.SpecialPack;
import com.fendelor.data.local.home.HostDataLocal;
import com.fendelor.data.remote.home.FreeCashEligibilityResponse;
import com.fendelor.data.state.call.EventData;
import com.fendelor.home.composable.history.CreatorCallHistoryKt;
import com.fendelor.home.composable.history.UserCallHistoryKt;
import com.fendelor.home.composable.homeScreen.GoOnlineWaitingKt;
import com.fendelor.home.composable.profile.creator.CreatorProfileMainScreenKt;
import com.fendelor.home.composable.profile.user.ProfileSettingsRouteScreenKt;
import com.fendelor.home.composable.profile.user.UserProfileMainScreenKt;
import com.fendelor.home.screens.creator.CreatorHomeChatScreenKt;
import com.fendelor.home.screens.creator.CreatorHomeScreenKt;
import com.fendelor.home.viewmodel.creator.CreatorGoOnlineViewModel;
import com.fendelor.home.viewmodel.creator.CreatorHomeBaseViewModel;
import com.fendelor.home.viewmodel.creator.CreatorHomeChatScreenViewModel;
import com.fendelor.home.viewmodel.profile.ProfileSettingsViewModel;
import com.fendelor.home.viewmodel.profile.creator.CreatorCallHistoryViewModel;
import com.fendelor.home.viewmodel.profile.creator.CreatorProfileMainViewModel;
import com.fendelor.home.viewmodel.profile.user.UserCallHistoryViewModel;
import com.fendelor.home.viewmodel.profile.user.UserProfileMainViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposableUpdateAction implements Function2 {
    /**
     * Selects the target in invoke. Values 0 to 28 have their own branches, and every other value
     * goes to the default branch.
     */
    public final int kind;
    /**
     * Folded into the last int argument of the target call, mostly as
     * RecomposeScopeImplKt.a(changedFlags | 1). Kinds 0 and 8 build that argument differently.
     */
    public final int changedFlags;
    /**
     * Together with secondary and tertiary, holds the captured arguments. Their types, and which
     * parameter each one fills, depend on kind. A wrong type only shows up as a ClassCastException
     * when invoke casts it.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    /**
     * General constructor: kind comes last and changedFlags first, and each argument lands in the
     * slot of the same name. Callers must place values where their branch will read them.
     */
    public ComposableUpdateAction(int changedFlags, Object primary, Object secondary, Object tertiary, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.changedFlags = changedFlags;
    }

    /**
     * Fixes kind 0, whose branch reads the slots in stored order: Modifier, colors, then function.
     */
    public ComposableUpdateAction(Modifier modifier, ContextMenuColors contextMenuColors, Function1 function, int i, int changedFlags) {
        this.kind = 0;
        this.primary = modifier;
        this.secondary = contextMenuColors;
        this.tertiary = function;
        this.changedFlags = changedFlags;
    }

    /**
     * Fixes kind 7. The slots match the order of the BasicTooltipKt.c call, with the tooltip state
     * first.
     */
    public ComposableUpdateAction(TooltipState tooltipState, MutableState mutableState, ComposableLambdaImpl composableLambdaImpl, int changedFlags) {
        this.kind = 7;
        this.primary = tooltipState;
        this.secondary = mutableState;
        this.tertiary = composableLambdaImpl;
        this.changedFlags = changedFlags;
    }

    /**
     * Fixes kind 3, whose branch reads the slots in stored order: Modifier, composition local,
     * then lambda.
     */
    public ComposableUpdateAction(Modifier modifier, ProvidableCompositionLocal local, ComposableLambdaImpl composableLambdaImpl, int changedFlags) {
        this.kind = 3;
        // Reading the singleton makes sure its holder class is initialized
        ComposableLambdaImpl singleton = ComposableSingletons$DefaultTextContextMenuDropdownProvider_androidKt.a;
        this.primary = modifier;
        this.secondary = local;
        this.tertiary = composableLambdaImpl;
        this.changedFlags = changedFlags;
    }

    /**
     * Stores host in secondary and modifier in primary, the reverse of the parameter order,
     * because kinds 5 and 6 pass secondary first. For example, a SnackbarHostState, a Modifier and
     * a Function3 given here reach SnackbarHostKt.b in that same order.
     */
    public ComposableUpdateAction(Object host, Modifier modifier, Function3 function, int changedFlags, int kind) {
        this.kind = kind;
        this.secondary = host;
        this.primary = modifier;
        this.tertiary = function;
        this.changedFlags = changedFlags;
    }

    /**
     * Fixes kind 14 and puts callback in secondary and function in tertiary. Branch 14 passes
     * primary, tertiary, secondary, so the text, function and callback reach
     * FirstTimeSendAudioKt.a in this constructor's parameter order.
     */
    public ComposableUpdateAction(String text, Function1 function, Function0 callback, int changedFlags) {
        this.kind = 14;
        this.primary = text;
        this.tertiary = function;
        this.secondary = callback;
        this.changedFlags = changedFlags;
    }

    /**
     * composer must be a Composer in every branch. changed is read only by kind 8 and the default
     * branch, which unbox it as a Number and drop the value, so in those branches a null or
     * non-Number argument throws.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        int kind = this.kind;
        Object tertiary = this.tertiary;
        Object secondary = this.secondary;
        Object primary = this.primary;
        int flags = this.changedFlags;
        switch (kind) {
            // Kind 0 alone passes RecomposeScopeImplKt.a(1) and the raw changedFlags as two
            // separate trailing arguments.
            case 0:
                ContextMenuUi_androidKt.b((Modifier) primary, (ContextMenuColors) secondary, (Function1) tertiary, (Composer) composer, RecomposeScopeImplKt.a(1), flags);
                return Unit.INSTANCE;
            // Kind 1 passes secondary before primary, so the colors come first and the Modifier
            // second.
            case 1:
                ContextMenuUi_androidKt.a((ContextMenuColors) secondary, (Modifier) primary, (ComposableLambdaImpl) tertiary, (Composer) composer, RecomposeScopeImplKt.a(flags | 1));
                return Unit.INSTANCE;
            case 2: {
                Unit unit = Unit.INSTANCE;
                DefaultTextContextMenuDropdownProvider_androidKt.c((TextContextMenuSession) primary, (TextContextMenuDataProvider) secondary, (Function0) tertiary, (Composer) composer, RecomposeScopeImplKt.a(flags | 1));
                return unit;
            }
            case 3: {
                ComposableLambdaImpl singleton = ComposableSingletons$DefaultTextContextMenuDropdownProvider_androidKt.a;
                BasicTextContextMenuProviderKt.a((Modifier) primary, (ProvidableCompositionLocal) secondary, (ComposableLambdaImpl) tertiary, (Composer) composer, RecomposeScopeImplKt.a(flags | 1));
                return Unit.INSTANCE;
            }
            case 4: {
                Unit unit = Unit.INSTANCE;
                AndroidSelectionHandles_androidKt.a((OffsetProvider) primary, (Alignment) secondary, (ComposableLambdaImpl) tertiary, (Composer) composer, RecomposeScopeImplKt.a(flags | 1));
                return unit;
            }
            case 5:
                SnackbarHostKt.b((SnackbarHostState) secondary, (Modifier) primary, (Function3) tertiary, (Composer) composer, RecomposeScopeImplKt.a(flags | 1));
                return Unit.INSTANCE;
            case 6:
                androidx.compose.material3.SnackbarHostKt.a((SnackbarData) secondary, (Modifier) primary, (Function3) tertiary, (Composer) composer, RecomposeScopeImplKt.a(flags | 1));
                return Unit.INSTANCE;
            case 7:
                BasicTooltipKt.c((TooltipState) primary, (MutableState) secondary, (ComposableLambdaImpl) tertiary, (Composer) composer, RecomposeScopeImplKt.a(flags | 1));
                return Unit.INSTANCE;
            // Calls c on the ComposableLambdaImpl in primary, with secondary and tertiary as its
            // two arguments. Here the | 1 is applied to the result of
            // RecomposeScopeImplKt.a(flags), not to flags before the call as in the other
            // branches.
            case 8:
                ((Number) changed).intValue();
                ((ComposableLambdaImpl) primary).c(secondary, tertiary, (Composer) composer, RecomposeScopeImplKt.a(flags) | 1);
                return Unit.INSTANCE;
            case 9:
                CreatorRoomStatusHistoryKt.a((List) primary, (CreatorRoomStatViewModel) secondary, (Function0) tertiary, (Composer) composer, RecomposeScopeImplKt.a(flags | 1));
                return Unit.INSTANCE;
            case 10:
                UserRatingBottomsheetKt.a((NavHostController) primary, (UserRatingViewModel) secondary, (String) tertiary, (Composer) composer, RecomposeScopeImplKt.a(flags | 1));
                return Unit.INSTANCE;
            case 11:
                UserRatingRouteScreenKt.b((NavHostController) primary, (UserRatingViewModel) secondary, (EventData) tertiary, (Composer) composer, RecomposeScopeImplKt.a(flags | 1));
                return Unit.INSTANCE;
            case 12:
                UserCallRouteScreenKt.b((NavHostController) primary, (UserCallViewModel) secondary, (ConnectoViewModel) tertiary, (Composer) composer, RecomposeScopeImplKt.a(flags | 1));
                return Unit.INSTANCE;
            case 13: {
                Unit unit = Unit.INSTANCE;
                UserRandomCallConnectingRouteScreenKt.d((UserRandomCallConnectingViewModel) primary, (String) secondary, (ConnectoViewModel) tertiary, (Composer) composer, RecomposeScopeImplKt.a(flags | 1));
                return unit;
            }
            // Reads tertiary before secondary, which undoes the swap made by the kind-14
            // constructor.
            case 14: {
                Unit unit = Unit.INSTANCE;
                FirstTimeSendAudioKt.a((String) primary, (Function1) tertiary, (Function0) secondary, (Composer) composer, RecomposeScopeImplKt.a(flags | 1));
                return unit;
            }
            case 15: {
                Unit unit = Unit.INSTANCE;
                CreatorChatLobbyScreenKt.d((NavHostController) primary, (CreatorChatLobbyViewModel) secondary, (String) tertiary, (Composer) composer, RecomposeScopeImplKt.a(flags | 1));
                return unit;
            }
            case 16:
                CreatorChatLobbyScreenKt.c((Modifier) primary, (String) secondary, (CreatorChatLobbyViewModel) tertiary, (Composer) composer, RecomposeScopeImplKt.a(flags | 1));
                return Unit.INSTANCE;
            case 17:
                UserChatListRouteScreenKt.a((NavHostController) primary, (UserChatListViewModel) secondary, (Function1) tertiary, (Composer) composer, RecomposeScopeImplKt.a(flags | 1));
                return Unit.INSTANCE;
            // All three slots are Strings, so swapped slots would pass every cast. Only the way
            // the slots were filled keeps each value in the right parameter.
            case 18:
                RechargeBSKt.d((String) primary, (String) secondary, (String) tertiary, (Composer) composer, RecomposeScopeImplKt.a(flags | 1));
                return Unit.INSTANCE;
            case 19: {
                Unit unit = Unit.INSTANCE;
                RechargeBSKt.e((SpecialPack) primary, (String) secondary, (String) tertiary, (Composer) composer, RecomposeScopeImplKt.a(flags | 1));
                return unit;
            }
            // Kinds 20 and 21 hold two Function0 values in secondary and tertiary. They pass the
            // casts either way round, so which callback lands second or third depends only on how
            // the slots were filled.
            case 20: {
                Unit unit = Unit.INSTANCE;
                FreeCashDialogKt.a((FreeCashEligibilityResponse) primary, (Function0) secondary, (Function0) tertiary, (Composer) composer, RecomposeScopeImplKt.a(flags | 1));
                return unit;
            }
            case 21:
                AppInactivityVariant1Kt.a((HostDataLocal) primary, (Function0) secondary, (Function0) tertiary, (Composer) composer, RecomposeScopeImplKt.a(flags | 1));
                return Unit.INSTANCE;
            case 22:
                CreatorCallHistoryKt.b((NavHostController) primary, (CreatorCallHistoryViewModel) secondary, (ConnectoViewModel) tertiary, (Composer) composer, RecomposeScopeImplKt.a(flags | 1));
                return Unit.INSTANCE;
            case 23:
                UserCallHistoryKt.b((NavHostController) primary, (UserCallHistoryViewModel) secondary, (ConnectoViewModel) tertiary, (Composer) composer, RecomposeScopeImplKt.a(flags | 1));
                return Unit.INSTANCE;
            case 24: {
                Unit unit = Unit.INSTANCE;
                GoOnlineWaitingKt.b((NavHostController) primary, (CreatorGoOnlineViewModel) secondary, (String) tertiary, (Composer) composer, RecomposeScopeImplKt.a(flags | 1));
                return unit;
            }
            case 25:
                CreatorProfileMainScreenKt.b((String) primary, (CreatorProfileMainViewModel) secondary, (ConnectoViewModel) tertiary, (Composer) composer, RecomposeScopeImplKt.a(flags | 1));
                return Unit.INSTANCE;
            // Kinds 26 and 27 take a String first and hold the NavHostController in secondary.
            // Most earlier branches keep it in primary instead.
            case 26: {
                Unit unit = Unit.INSTANCE;
                ProfileSettingsRouteScreenKt.a((String) primary, (NavHostController) secondary, (ProfileSettingsViewModel) tertiary, (Composer) composer, RecomposeScopeImplKt.a(flags | 1));
                return unit;
            }
            case 27: {
                Unit unit = Unit.INSTANCE;
                UserProfileMainScreenKt.a((String) primary, (NavHostController) secondary, (UserProfileMainViewModel) tertiary, (Composer) composer, RecomposeScopeImplKt.a(flags | 1));
                return unit;
            }
            case 28:
                CreatorHomeChatScreenKt.a((CreatorHomeChatScreenViewModel) primary, (CreatorHomeBaseViewModel) secondary, (ConnectoViewModel) tertiary, (Composer) composer, RecomposeScopeImplKt.a(flags | 1));
                return Unit.INSTANCE;
            // Reached by any kind outside 0 to 28, negative ones included. It casts the slots to a
            // Modifier, a String and a ComposableLambdaImpl, so a slot of any other non-null type
            // throws at its cast.
            default:
                ((Number) changed).intValue();
                CreatorHomeScreenKt.f((Modifier) primary, (String) secondary, (ComposableLambdaImpl) tertiary, (Composer) composer, RecomposeScopeImplKt.a(flags | 1));
                return Unit.INSTANCE;
        }
    }
}
