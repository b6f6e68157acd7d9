/*
 * Serves two unrelated screens through one Function2, selected by the constructor used. The first
 * constructor (classId 0) keeps a list of PermissionDialogData, a MutableIntState whose int picks
 * the list entry, a Context, an activity result launcher, a MutableState and two callbacks. Its
 * invoke shows a BaseDialog with Deny and Allow buttons for that entry. The second constructor
 * (classId 1) stores paging items, transaction state and callbacks, and its invoke replays
 * LedgerContent. The untyped fields hold different things per branch, so each branch casts them
 * back to the types its own constructor stored.
 */
package com.fendelor.commonui.composable;

import com.fendelor.commonui.composable.dialogs.BaseDialogKt;
import com.fendelor.commonui.composable.dialogs.ButtonData;
import com.fendelor.commonui.theme.ComposeColor;
import com.fendelor.payment.ledger.HostPayoutLedgerKt;
import com.fendelor.utilities.common.PermissionDialogData;

public final class PermissionDialogLedgerLambda implements kotlin.jvm.functions.Function2 {
    public final int $classId;
    /**
     * Holds the SnapshotStateList in branch 0 and the LazyPagingItems in branch 1; the cast in
     * invoke must match the constructor that filled it.
     */
    public final Object $first;
    /**
     * Typed callback used by both branches: branch 0 feeds it to both remembered dialog callbacks,
     * and branch 1 forwards it to LedgerContent.
     */
    public final kotlin.jvm.functions.Function1 $onAction;
    public final kotlin.jvm.functions.Function2 $onResult;
    /**
     * $second to $sixth follow the same per-branch scheme. In branch 0 they hold the ArrayList,
     * Context, launcher, MutableIntState and MutableState. In branch 1 they hold the
     * TransactionsState, three Function0 values and a Function1.
     */
    public final Object $second;
    public final Object $third;
    public final Object $fourth;
    public final Object $fifth;
    public final Object $sixth;

    /**
     * Sets $classId to 0. The MutableIntState supplies the int that invoke uses as the list index
     * on each composition.
     */
    public PermissionDialogLedgerLambda(androidx.compose.runtime.snapshots.SnapshotStateList snapshotStateList, kotlin.jvm.functions.Function1 function1, kotlin.jvm.functions.Function2 function2, java.util.ArrayList arrayList, android.content.Context context, androidx.activity.compose.ManagedActivityResultLauncher managedActivityResultLauncher, androidx.compose.runtime.MutableIntState mutableIntState, androidx.compose.runtime.MutableState mutableState) {
        this.$classId = 0;
        this.$first = snapshotStateList;
        this.$onAction = function1;
        this.$onResult = function2;
        this.$second = arrayList;
        this.$third = context;
        this.$fourth = managedActivityResultLauncher;
        this.$fifth = mutableIntState;
        this.$sixth = mutableState;
    }

    /**
     * Sets $classId to 1. Arguments are not stored in declaration order: the Function2 goes to
     * $onResult, the first Function1 to $onAction and the second Function1 to $sixth.
     */
    public PermissionDialogLedgerLambda(androidx.paging.compose.LazyPagingItems lazyPagingItems, com.fendelor.payment.viewmodel.TransactionsState transactionsState, kotlin.jvm.functions.Function0 function0, kotlin.jvm.functions.Function0 function02, kotlin.jvm.functions.Function2 function2, kotlin.jvm.functions.Function0 function03, kotlin.jvm.functions.Function1 function1, kotlin.jvm.functions.Function1 function12, int i) {
        this.$classId = 1;
        this.$first = lazyPagingItems;
        this.$second = transactionsState;
        this.$third = function0;
        this.$fourth = function02;
        this.$onResult = function2;
        this.$fifth = function03;
        this.$onAction = function1;
        this.$sixth = function12;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object p0, java.lang.Object p1) {
        switch (this.$classId) {
            case 0: {
                androidx.compose.runtime.snapshots.SnapshotStateList snapshotStateList = (androidx.compose.runtime.snapshots.SnapshotStateList) this.$first;
                java.util.ArrayList arrayList = (java.util.ArrayList) this.$second;
                android.content.Context context = (android.content.Context) this.$third;
                androidx.activity.compose.ManagedActivityResultLauncher managedActivityResultLauncher = (androidx.activity.compose.ManagedActivityResultLauncher) this.$fourth;
                androidx.compose.runtime.MutableIntState mutableIntState = (androidx.compose.runtime.MutableIntState) this.$fifth;
                androidx.compose.runtime.MutableState mutableState = (androidx.compose.runtime.MutableState) this.$sixth;
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) p0;
                // Only this branch uses the Number: its low bits feed the check below that decides
                // between building the dialog and the else branch.
                int intValue = ((java.lang.Number) p1).intValue();
                // Passes bit 0 of the flags and whether the low two bits differ from 2. For
                // example, flags 2 give 0 and false, and flags 3 give 1 and true.
                if (composer2.q(intValue & 1, (intValue & 3) != 2)) {
                    // The int from mutableIntState.f() is used as the list index three times here,
                    // once for each of icon, title and subTitle, and it must lie within the list's
                    // size for get to succeed.
                    int icon = ((PermissionDialogData) snapshotStateList.get(mutableIntState.f())).icon;
                    long color = ComposeColor.Secondary;
                    String title = ((PermissionDialogData) snapshotStateList.get(mutableIntState.f())).title;
                    String subTitle = ((PermissionDialogData) snapshotStateList.get(mutableIntState.f())).subTitle;
                    // Both buttons share the Secondary color; only the label and the boolean
                    // differ, false for Deny and true for Allow.
                    ButtonData buttonData = new ButtonData("Deny", false, color);
                    ButtonData buttonData2 = new ButtonData("Allow", true, color);
                    kotlin.jvm.functions.Function1 onAction = this.$onAction;
                    boolean dismissChanged = composer2.M(onAction);
                    kotlin.jvm.functions.Function2 onResult = this.$onResult;
                    // Bitwise OR is used, so every M and A check runs even after one has already
                    // returned true.
                    dismissChanged = dismissChanged | composer2.M(onResult) | composer2.A(arrayList);
                    java.lang.Object objectValue = composer2.y();
                    java.lang.Object empty = androidx.compose.runtime.Composer.Companion.a;
                    // Remembered callbacks are rebuilt only when their inputs change.
                    if (dismissChanged || objectValue == empty) {
                        // Gets the same list, MutableState and MutableIntState as
                        // PermissionRequestAction, so both callbacks work on shared state.
                        objectValue = new OnboardingActionCallback(onAction, onResult, arrayList, mutableState, mutableIntState);
                        composer2.r(objectValue);
                    }
                    kotlin.jvm.functions.Function0 onDismiss = (kotlin.jvm.functions.Function0) objectValue;
                    // The allow callback's inputs also include the Context and the launcher, which
                    // the dismiss callback does not take, so a change to either rebuilds only the
                    // allow callback.
                    boolean allowChanged = composer2.M(onAction) | composer2.A(arrayList) | composer2.A(context) | composer2.A(managedActivityResultLauncher) | composer2.M(onResult);
                    java.lang.Object allowValue = composer2.y();
                    if (allowChanged || allowValue == empty) {
                        allowValue = new PermissionRequestAction(onAction, arrayList, mutableState, mutableIntState, context, managedActivityResultLauncher, onResult);
                        composer2.r(allowValue);
                    }
                    // Icon, title and subtitle all come from the same list entry. The two
                    // remembered callbacks are the last two function arguments, after the two
                    // ButtonData values.
                    BaseDialogKt.BaseDialog(icon, color, false, 0.0f, 0.0f, title, 0L, subTitle, false, buttonData, false, buttonData2, false, 0.0f, 0.0f, null, onDismiss, (kotlin.jvm.functions.Function0) allowValue, composer2, 0, 384, 58716);
                } else {
                    // Taken when the flag check returns false: no list entry is read and no
                    // callback is built.
                    composer2.F();
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) p0;
                ((java.lang.Number) p1).intValue();
                // Uses the constant 9 through updateChangedFlags, not the Number read above.
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(9);
                // Each untyped field is cast back to the type the second constructor stored; this
                // pairing holds because $classId is fixed by the constructor.
                HostPayoutLedgerKt.LedgerContent((androidx.paging.compose.LazyPagingItems) this.$first, (com.fendelor.payment.viewmodel.TransactionsState) this.$second, (kotlin.jvm.functions.Function0) this.$third, (kotlin.jvm.functions.Function0) this.$fourth, this.$onResult, (kotlin.jvm.functions.Function0) this.$fifth, this.$onAction, (kotlin.jvm.functions.Function1) this.$sixth, composer3, flags);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
