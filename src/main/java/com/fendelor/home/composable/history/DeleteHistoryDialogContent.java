/*
 * Builds and shows the delete-history confirmation for either the creator history (mode 0) or the
 * user history (any other mode). The two branches differ only in their view model and state types
 * and in the method-reference classes they create. Each pass derives a label from the current
 * selection, builds the message text, and makes a Delete button and a Cancel button. It then wires
 * Delete to onDeleteConfirmation, and both Cancel and dismissal to onCancel, before calling
 * BaseDialog. Each label and handler is reused from composer.y() unless its guard returns true or
 * that value is Composer.Companion.a, in which case it is rebuilt and passed to composer.r.
 */
package com.fendelor.home.composable.history;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer$Companion$Empty$1;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;

import com.fendelor.commonui.base.BaseViewModel;
import com.fendelor.commonui.composable.dialogs.BaseDialogKt;
import com.fendelor.commonui.composable.dialogs.ButtonData;
import com.fendelor.commonui.theme.ComposeColor;
import com.fendelor.data.state.profile.CreatorCallHistoryState;
import com.fendelor.data.state.profile.UserCallHistoryState;
import com.fendelor.home.viewmodel.profile.creator.CreatorCallHistoryViewModel;
import com.fendelor.home.viewmodel.profile.user.UserCallHistoryViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/* Confirmation dialog for deleting the selected or the entire call history. */
public final class DeleteHistoryDialogContent implements Function2 {
    /**
     * 0 selects the creator branch; every other value selects the user branch.
     */
    public final int mode;
    /**
     * Must be a CreatorCallHistoryViewModel in mode 0 and a UserCallHistoryViewModel otherwise, or
     * the cast in invoke throws.
     */
    public final BaseViewModel viewModel;
    /**
     * Holds the matching CreatorCallHistoryState or UserCallHistoryState, and is read again on
     * each pass so the label can follow the selection.
     */
    public final MutableState historyState;

    public DeleteHistoryDialogContent(BaseViewModel viewModel, MutableState historyState, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
        this.historyState = historyState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0: {
                CreatorCallHistoryViewModel creatorCallHistoryViewModel = (CreatorCallHistoryViewModel) this.viewModel;
                Composer composer = (Composer) obj;
                // obj is the Composer and obj2 carries the int flags used in the check below.
                int intValue = ((Integer) obj2).intValue();
                // The second argument is false only when the low two bits equal 2: an intValue of
                // 2 gives false, while 0, 1 or 3 give true. When this call returns false, nothing
                // is built and the else branch runs instead.
                if (composer.q(intValue & 1, (intValue & 3) != 2)) {
                    State state = this.historyState;
                    // This is the label guard: the label is rebuilt when this returns true for the
                    // selected items, or when the value read next is Composer.Companion.a.
                    boolean selectionChanged = composer.M(((CreatorCallHistoryState) state.getValue()).getSelectedItems());
                    Object scopeLabel = composer.y();
                    Composer$Companion$Empty$1 empty = Composer.Companion.a;
                    if (selectionChanged || scopeLabel == empty) {
                        // The label is "entire" when no items are selected and "selected"
                        // otherwise; the MutableState that SnapshotStateKt.g returns is passed to
                        // composer.r.
                        scopeLabel = SnapshotStateKt.g(((CreatorCallHistoryState) state.getValue()).getSelectedItems().isEmpty() ? "entire" : "selected");
                        composer.r(scopeLabel);
                    }
                    // The label comes from that MutableState rather than being recomputed here, so
                    // it changes only on passes where the guard rebuilt it.
                    String message = android.support.v4.media.a_2.n("Are you sure you want to delete the ", (String) ((MutableState) scopeLabel).getValue(), " call history? This action is permanent.");
                    long color;
                    // Both buttons share the Secondary color. Only the boolean differs:
                    // false for Delete, true for Cancel.
                    ButtonData buttonData = new ButtonData("Delete", false, color = ComposeColor.Secondary);
                    ButtonData buttonData2 = new ButtonData("Cancel", true, color);
                    // Each handler is rebuilt only when composer.A returns true for the view model
                    // or its value from composer.y() is Composer.Companion.a; the new reference is
                    // then passed to composer.r.
                    boolean deleteChanged = composer.A(creatorCallHistoryViewModel);
                    Object onDelete = composer.y();
                    if (deleteChanged || onDelete == empty) {
                        // The strings name the wrapped method and its JVM signature, a no-argument
                        // method that returns a Job.
                        CreatorCallHistoryKt$CreatorCallHistoryScreen$3$1$1 deleteReference = new CreatorCallHistoryKt$CreatorCallHistoryScreen$3$1$1(0, creatorCallHistoryViewModel, CreatorCallHistoryViewModel.class, "onDeleteConfirmation", "onDeleteConfirmation()Lkotlinx/coroutines/Job;", 8);
                        composer.r(deleteReference);
                        onDelete = deleteReference;
                    }
                    Function0 function0 = (Function0) onDelete;
                    boolean cancelChanged = composer.A(creatorCallHistoryViewModel);
                    Object onCancel = composer.y();
                    if (cancelChanged || onCancel == empty) {
                        CreatorCallHistoryKt$CreatorCallHistoryScreen$3$2$1 cancelReference = new CreatorCallHistoryKt$CreatorCallHistoryScreen$3$2$1(0, creatorCallHistoryViewModel, CreatorCallHistoryViewModel.class, "onCancel", "onCancel()Lkotlinx/coroutines/Job;", 8);
                        composer.r(cancelReference);
                        onCancel = cancelReference;
                    }
                    // BaseDialog receives the dismiss handler, then function0 (Delete), then
                    // function02 (Cancel); swapping the last two would wire Delete to onCancel.
                    Function0 function02 = (Function0) onCancel;
                    // The dismiss handler is also built from onCancel, so dismissing the dialog
                    // and pressing Cancel reach the same view model method.
                    boolean dismissChanged = composer.A(creatorCallHistoryViewModel);
                    Object onDismiss = composer.y();
                    if (dismissChanged || onDismiss == empty) {
                        CreatorCallHistoryKt$CreatorCallHistoryScreen$3$3$1 dismissReference = new CreatorCallHistoryKt$CreatorCallHistoryScreen$3$3$1(0, creatorCallHistoryViewModel, CreatorCallHistoryViewModel.class, "onCancel", "onCancel()Lkotlinx/coroutines/Job;", 8);
                        composer.r(dismissReference);
                        onDismiss = dismissReference;
                    }
                    // 2131231663 is the dialog's drawable resource id
                    BaseDialogKt.BaseDialog(2131231663, 0L, false, 0.0f, 0.0f, "Delete history?", 0L, message, false, buttonData, false, buttonData2, false, 0.0f, 0.0f, (Function0) onDismiss, function0, function02, composer, 196608, 384, 25950);
                } else {
                    // Reached only when the composer.q check above returns false.
                    composer.F();
                }
                return Unit.INSTANCE;
            }
            // Runs the same steps as mode 0 but with UserCallHistoryViewModel,
            // UserCallHistoryState and the UserCallHistoryKt reference classes; both branches have
            // to be edited together to keep the two dialogs alike.
            default: {
                UserCallHistoryViewModel userCallHistoryViewModel = (UserCallHistoryViewModel) this.viewModel;
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer.q(intValue & 1, (intValue & 3) != 2)) {
                    State state = this.historyState;
                    boolean selectionChanged = composer.M(((UserCallHistoryState) state.getValue()).getSelectedItems());
                    Object scopeLabel = composer.y();
                    Composer$Companion$Empty$1 empty = Composer.Companion.a;
                    if (selectionChanged || scopeLabel == empty) {
                        // Same rule as the creator branch: "entire" for an empty selection,
                        // "selected" otherwise.
                        scopeLabel = SnapshotStateKt.g(((UserCallHistoryState) state.getValue()).getSelectedItems().isEmpty() ? "entire" : "selected");
                        composer.r(scopeLabel);
                    }
                    String message = android.support.v4.media.a_2.n("Are you sure you want to delete the ", (String) ((MutableState) scopeLabel).getValue(), " call history? This action is permanent.");
                    long color;
                    ButtonData buttonData = new ButtonData("Delete", false, color = ComposeColor.Secondary);
                    ButtonData buttonData2 = new ButtonData("Cancel", true, color);
                    boolean deleteChanged = composer.A(userCallHistoryViewModel);
                    Object onDelete = composer.y();
                    if (deleteChanged || onDelete == empty) {
                        UserCallHistoryKt$SharedUserCallHistoryScreen$5$3$1$1 deleteReference = new UserCallHistoryKt$SharedUserCallHistoryScreen$5$3$1$1(0, userCallHistoryViewModel, UserCallHistoryViewModel.class, "onDeleteConfirmation", "onDeleteConfirmation()Lkotlinx/coroutines/Job;", 8);
                        composer.r(deleteReference);
                        onDelete = deleteReference;
                    }
                    Function0 function0 = (Function0) onDelete;
                    boolean cancelChanged = composer.A(userCallHistoryViewModel);
                    Object onCancel = composer.y();
                    if (cancelChanged || onCancel == empty) {
                        UserCallHistoryKt$SharedUserCallHistoryScreen$5$3$2$1 cancelReference = new UserCallHistoryKt$SharedUserCallHistoryScreen$5$3$2$1(0, userCallHistoryViewModel, UserCallHistoryViewModel.class, "onCancel", "onCancel()Lkotlinx/coroutines/Job;", 8);
                        composer.r(cancelReference);
                        onCancel = cancelReference;
                    }
                    Function0 function02 = (Function0) onCancel;
                    boolean dismissChanged = composer.A(userCallHistoryViewModel);
                    Object onDismiss = composer.y();
                    if (dismissChanged || onDismiss == empty) {
                        // As in the creator branch, dismissal also calls onCancel.
                        UserCallHistoryKt$SharedUserCallHistoryScreen$5$3$3$1 dismissReference = new UserCallHistoryKt$SharedUserCallHistoryScreen$5$3$3$1(0, userCallHistoryViewModel, UserCallHistoryViewModel.class, "onCancel", "onCancel()Lkotlinx/coroutines/Job;", 8);
                        composer.r(dismissReference);
                        onDismiss = dismissReference;
                    }
                    // Uses the same arguments as the creator dialog, including the drawable id and
                    // the trailing int values.
                    BaseDialogKt.BaseDialog(2131231663, 0L, false, 0.0f, 0.0f, "Delete history?", 0L, message, false, buttonData, false, buttonData2, false, 0.0f, 0.0f, (Function0) onDismiss, function0, function02, composer, 196608, 384, 25950);
                } else {
                    composer.F();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
