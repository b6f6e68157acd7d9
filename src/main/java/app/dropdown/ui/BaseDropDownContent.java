/*
 * Holds every argument of one DropDownMenu call and replays it as a composable lambda taking a
 * Composer and a changed value. Each invoke forwards the stored values in constructor order and
 * recomputes only the first two flag words. The menu is therefore redrawn with exactly the state
 * captured when the instance was built.
 */
package app.dropdown.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.fendelor.commonui.composable.dropDown.BaseDropDownKt;
import com.fendelor.commonui.composable.dropDown.DropDownOptions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BaseDropDownContent implements Function2 {
    public final boolean enabled;
    public final Function0 onDismiss;
    public final boolean multiSelect;
    public final boolean searchable;
    public final boolean readOnly;
    public final boolean required;
    public final DropDownOptions options;
    public final DropDownOptions selectedOption;
    public final DropDownOptions leadingOption;
    public final DropDownOptions trailingOption;
    public final Function0 onSelected;
    public final Function0 onOpen;
    public final Function0 onClose;
    public final Function0 onClear;
    /**
     * Three flag words forwarded to DropDownMenu. A and B pass through updateChangedFlags on every
     * invoke; C is passed exactly as stored.
     */
    public final int changedFlagsA;
    public final int changedFlagsB;
    public final int changedFlagsC;

    public BaseDropDownContent(boolean enabled, Function0 onDismiss, boolean multiSelect,
            boolean searchable, boolean readOnly, boolean required,
            DropDownOptions options, DropDownOptions selectedOption,
            DropDownOptions leadingOption, DropDownOptions trailingOption,
            Function0 onSelected, Function0 onOpen,
            Function0 onClose, Function0 onClear,
            int changedFlagsA, int changedFlagsB, int changedFlagsC) {
        this.enabled = enabled;
        this.onDismiss = onDismiss;
        this.multiSelect = multiSelect;
        this.searchable = searchable;
        this.readOnly = readOnly;
        this.required = required;
        this.options = options;
        this.selectedOption = selectedOption;
        this.leadingOption = leadingOption;
        this.trailingOption = trailingOption;
        this.onSelected = onSelected;
        this.onOpen = onOpen;
        this.onClose = onClose;
        this.onClear = onClear;
        this.changedFlagsA = changedFlagsA;
        this.changedFlagsB = changedFlagsB;
        this.changedFlagsC = changedFlagsC;
    }

    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // ORs in the lowest bit before the update, so a stored 6 becomes 7. changedFlagsB gets no
        // such bit, and changedFlagsC is not updated at all.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlagsA | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(changedFlagsB);
        // Argument order must match DropDownMenu's parameter list exactly. Many neighbours share a
        // type, so swapping, for example, onOpen and onClose would still compile but wire the
        // wrong callbacks.
        BaseDropDownKt.DropDownMenu(this.enabled, this.onDismiss, this.multiSelect, this.searchable,
                this.readOnly, this.required,
                this.options, this.selectedOption, this.leadingOption, this.trailingOption,
                this.onSelected, this.onOpen,
                this.onClose, this.onClear,
                composer, updateChangedFlags, updateChangedFlags2, changedFlagsC);
        return Unit.INSTANCE;
    }
}
