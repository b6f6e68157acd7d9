/*
 * Replays one of nine composable calls from captured arguments so the Compose runtime can restart
 * it with a fresh Composer. The kind field picks the call inside invoke, and six untyped Object
 * slots carry that call's arguments, cast back to the target's parameter types there. The changed
 * field is a changed mask for most kinds but an ordinary leading argument for kind 1. Two
 * constructors fix the kind at 1 or 3, and the third takes any kind from its caller.
 */
package androidx.compose.material.navigation;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.material.ModalBottomSheetState;
import androidx.compose.material3.ScaffoldKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.saveable.SaveableStateHolder;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.layout.ContentScale;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;

import coil.compose.AsyncImageKt;
import coil.compose.AsyncImagePainter;

import com.fendelor.audiocall.screens.user.UserCallRouteScreenKt;
import com.fendelor.audiocall.viewmodel.user.UserCallViewModel;
import com.fendelor.commonui.viewmodel.ConnectoViewModel;
import com.fendelor.data.data.payment.HostLedgerEntryFormatted;
import com.fendelor.data.state.ShowOfferOnScroll;
import com.fendelor.data.state.call.UserCallState;
import com.fendelor.home.screens.user.UserHomeScreenKt;
import com.fendelor.payment.ledger.HostLedgerKt;
import com.fendelor.payment.viewmodel.AddNewCardViewModel;
import com.fendelor.payment.viewmodel.AddUpiViewModel;
import com.fendelor.payment.viewmodel.UserPaymentMethodsViewModel;
import com.fendelor.payment.wallet.AddNewCardScreenKt;
import com.fendelor.payment.wallet.AddNewUpiScreenKt;
import com.fendelor.payment.wallet.PaymentMethodScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NavScreenLambda implements Function2 {
    /**
     * Values 0 to 7 pick the matching case; every other value reaches the default payment-method
     * call.
     */
    public final int kind;
    /**
     * For all kinds but 1 this is a changed mask; kind 1 forwards it as a plain argument to
     * ScaffoldKt.b.
     */
    public final int changed;
    /**
     * What each slot holds depends on kind, not on its name: kind 6, for instance, keeps a
     * NavController in state and strings in holder, callback and otherCallback.
     */
    public final Object receiver;
    public final Object entry;
    public final Object state;
    public final Object holder;
    public final Object callback;
    public final Object otherCallback;

    /**
     * Fixes kind at 1 and stores the WindowInsets in callback, which case 1 casts back to
     * WindowInsets.
     */
    public NavScreenLambda(int changed, Function2 receiver, ComposableLambdaImpl entry, Function2 state,
                           Function2 holder, WindowInsets callback, Function2 otherCallback, int unused) {
        this.kind = 1;
        this.changed = changed;
        this.receiver = receiver;
        this.entry = entry;
        this.state = state;
        this.holder = holder;
        this.callback = callback;
        this.otherCallback = otherCallback;
    }

    @Override
    public Object invoke(Object o, Object o2) {
        // The kind selects which composable is restarted with the captured arguments
        switch (this.kind) {
            // The casts match the argument layout of SheetContentHostKt.a; a value stored in the
            // wrong slot fails only here, with ClassCastException, not when it is stored.
            case 0:
                {
                    ColumnScope columnScope = (ColumnScope) receiver;
                    NavBackStackEntry backStackEntry = (NavBackStackEntry) entry;
                    ModalBottomSheetState sheetState = (ModalBottomSheetState) state;
                    SaveableStateHolder stateHolder = (SaveableStateHolder) holder;
                    Function1 firstFunction = (Function1) callback;
                    Function1 secondFunction = (Function1) otherCallback;
                    Composer composer = (Composer) o;
                    ((Integer) o2).intValue();
                    // The Integer argument is only unboxed and dropped, so a null throws
                    // NullPointerException; the mask is changed with bit 0 set, so a stored 4 goes
                    // to updateChangedFlags as 5.
                    SheetContentHostKt.a(columnScope, backStackEntry, sheetState, stateHolder, firstFunction, secondFunction, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Function2 topBar = (Function2) receiver;
                    ComposableLambdaImpl content = (ComposableLambdaImpl) entry;
                    Function2 firstSlot = (Function2) state;
                    Function2 secondSlot = (Function2) holder;
                    WindowInsets insets = (WindowInsets) callback;
                    Function2 thirdSlot = (Function2) otherCallback;
                    Composer composer = (Composer) o;
                    ((Integer) o2).getClass();
                    // The mask here comes from the constant 1, because the changed field is used
                    // as the first argument of ScaffoldKt.b.
                    int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                    ScaffoldKt.b(changed, topBar, content, firstSlot, secondSlot, insets, thirdSlot, composer, flags);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Modifier modifier = (Modifier) receiver;
                    AsyncImagePainter painter = (AsyncImagePainter) entry;
                    String contentDescription = (String) state;
                    Alignment alignment = (Alignment) holder;
                    ContentScale contentScale = (ContentScale) callback;
                    ColorFilter colorFilter = (ColorFilter) otherCallback;
                    Composer composer = (Composer) o;
                    ((Integer) o2).getClass();
                    // All six slots go to AsyncImageKt.b in their stored order, receiver to
                    // otherCallback.
                    AsyncImageKt.b(modifier, painter, contentDescription, alignment, contentScale, colorFilter, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    // Casts here do not follow field order: callback and otherCallback are passed
                    // ahead of entry, state and holder, matching the parameter order of the kind-3
                    // constructor.
                    UserCallState callState = (UserCallState) receiver;
                    Function1 firstFunction = (Function1) callback;
                    Function1 secondFunction = (Function1) otherCallback;
                    Function2 composableFunction = (Function2) entry;
                    Function0 action = (Function0) state;
                    UserCallViewModel viewModel = (UserCallViewModel) holder;
                    Composer composer = (Composer) o;
                    ((Integer) o2).getClass();
                    UserCallRouteScreenKt.UserCallStateContent(callState, firstFunction, secondFunction, composableFunction, action, viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    // The BoxScope comes first, so ScrollOfferOverlay is called with the box scope
                    // as its receiver argument.
                    BoxScope boxScope = (BoxScope) receiver;
                    LazyListState listState = (LazyListState) entry;
                    ShowOfferOnScroll showOffer = (ShowOfferOnScroll) state;
                    String text = (String) holder;
                    Function0 firstAction = (Function0) callback;
                    Function0 secondAction = (Function0) otherCallback;
                    Composer composer = (Composer) o;
                    ((Integer) o2).intValue();
                    UserHomeScreenKt.ScrollOfferOverlay(boxScope, listState, showOffer, text, firstAction, secondAction, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    Modifier modifier = (Modifier) receiver;
                    // Slots keep their stored order, ending with the two Function1 callbacks.
                    HostLedgerEntryFormatted ledgerEntry = (HostLedgerEntryFormatted) entry;
                    Function2 composableFunction = (Function2) state;
                    Function0 action = (Function0) holder;
                    Function1 firstFunction = (Function1) callback;
                    Function1 secondFunction = (Function1) otherCallback;
                    Composer composer = (Composer) o;
                    ((Integer) o2).getClass();
                    HostLedgerKt.HostLedgerEntryRow(modifier, ledgerEntry, composableFunction, action, firstFunction, secondFunction, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    // Here the card view model sits in receiver and the ConnectoViewModel in
                    // entry, ahead of the NavController and three strings.
                    AddNewCardViewModel cardViewModel = (AddNewCardViewModel) receiver;
                    ConnectoViewModel connectoViewModel = (ConnectoViewModel) entry;
                    NavController navController = (NavController) state;
                    String firstText = (String) holder;
                    String secondText = (String) callback;
                    String thirdText = (String) otherCallback;
                    Composer composer = (Composer) o;
                    ((Integer) o2).getClass();
                    AddNewCardScreenKt.AddNewCardContent(cardViewModel, connectoViewModel, navController, firstText, secondText, thirdText, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                    return Unit.INSTANCE;
                }
            case 7:
                {
                    NavController navController = (NavController) receiver;
                    AddUpiViewModel upiViewModel = (AddUpiViewModel) entry;
                    String firstText = (String) state;
                    String secondText = (String) holder;
                    String thirdText = (String) callback;
                    // Unlike case 6 and the default case, the ConnectoViewModel comes last, from
                    // otherCallback.
                    ConnectoViewModel connectoViewModel = (ConnectoViewModel) otherCallback;
                    Composer composer = (Composer) o;
                    ((Integer) o2).intValue();
                    AddNewUpiScreenKt.AddNewUpiContent(navController, upiViewModel, firstText, secondText, thirdText, connectoViewModel, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                    return Unit.INSTANCE;
                }
            // Reached for kind 8 and for any value outside 0 to 7.
            default:
                {
                    NavController navController = (NavController) receiver;
                    UserPaymentMethodsViewModel paymentViewModel = (UserPaymentMethodsViewModel) entry;
                    ConnectoViewModel connectoViewModel = (ConnectoViewModel) state;
                    String firstText = (String) holder;
                    String secondText = (String) callback;
                    String thirdText = (String) otherCallback;
                    Composer composer = (Composer) o;
                    ((Integer) o2).intValue();
                    PaymentMethodScreenKt.PaymentMethodContent(navController, paymentViewModel, connectoViewModel, firstText, secondText, thirdText, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Fixes kind at 3; its parameters follow the order in which UserCallStateContent receives
     * them, not the order of the fields.
     */
    public NavScreenLambda(UserCallState receiver, Function1 callback, Function1 otherCallback, Function2 entry,
                           Function0 state, UserCallViewModel holder, int changed) {
        this.kind = 3;
        this.receiver = receiver;
        this.callback = callback;
        this.otherCallback = otherCallback;
        this.entry = entry;
        this.state = state;
        this.holder = holder;
        this.changed = changed;
    }

    /**
     * The caller must place arguments in the slot layout its kind's case casts from; nothing is
     * checked until invoke.
     */
    public NavScreenLambda(Object receiver, Object entry, Object state, Object holder,
                           Object callback, Object otherCallback, int changed, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.entry = entry;
        this.state = state;
        this.holder = holder;
        this.callback = callback;
        this.otherCallback = otherCallback;
        this.changed = changed;
    }
}
