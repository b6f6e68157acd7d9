/*
 * Holds every argument of BaseDialogKt.BaseDialog, including two changed masks and a defaults
 * mask, and forwards them when invoked as a Compose Function2. The first mask is ORed with 1, both
 * changed masks pass through updateChangedFlags, and the defaults mask goes on unchanged. All
 * fields are final and set only in the constructor.
 */
package com.fendelor.commonui.composable.dialogs;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BaseDialogContent implements Function2 {
    public final long backgroundColor;
    public final boolean cancelable;
    /**
     * This is the first changed mask, and bit 0 is forced on at invoke; for example, 6 becomes 7
     * before updateChangedFlags.
     */
    public final int changedFlags;
    public final int changedFlags2;
    public final float cornerRadius;
    /**
     * Passed to BaseDialog untouched as its last argument, unlike the two changed masks.
     */
    public final int defaultFlags;
    public final float elevation;
    public final boolean dismissable;
    public final int dialogType;
    public final long subtitleColor;
    public final boolean showIcon;
    public final boolean showSecondary;
    public final float width;
    public final float height;
    public final String title;
    public final String message;
    public final ButtonData primaryButton;
    public final ButtonData secondaryButton;
    public final Function0 onPrimaryClick;
    public final Function0 onSecondaryClick;
    public final Function0 onDismiss;

    /**
     * Arguments come in BaseDialog's own order, which differs from the order of the field
     * declarations. invoke follows this order, so a new parameter must be added here, as a field
     * and in the call at the same position.
     */
    public BaseDialogContent(int dialogType, long backgroundColor, boolean dismissable, float elevation, float cornerRadius, String title, long subtitleColor, String message, boolean showIcon, ButtonData primaryButton, boolean showSecondary, ButtonData secondaryButton, boolean cancelable, float width, float height, Function0 onPrimaryClick, Function0 onSecondaryClick, Function0 onDismiss, int changedFlags, int changedFlags2, int defaultFlags) {
        this.dialogType = dialogType;
        this.backgroundColor = backgroundColor;
        this.dismissable = dismissable;
        this.elevation = elevation;
        this.cornerRadius = cornerRadius;
        this.title = title;
        this.subtitleColor = subtitleColor;
        this.message = message;
        this.showIcon = showIcon;
        this.primaryButton = primaryButton;
        this.showSecondary = showSecondary;
        this.secondaryButton = secondaryButton;
        this.cancelable = cancelable;
        this.width = width;
        this.height = height;
        this.onPrimaryClick = onPrimaryClick;
        this.onSecondaryClick = onSecondaryClick;
        this.onDismiss = onDismiss;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // composerArg must be a Composer, or the cast throws ClassCastException.
        Composer composer = (Composer) composerArg;
        int flags = this.changedFlags;
        int changed = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        // Unlike the first mask, the second gets no bit 0 set before updateChangedFlags.
        int changed2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
        BaseDialogKt.BaseDialog(this.dialogType, this.backgroundColor, this.dismissable, this.elevation, this.cornerRadius, this.title, this.subtitleColor, this.message, this.showIcon, this.primaryButton, this.showSecondary, this.secondaryButton, this.cancelable, this.width, this.height, this.onPrimaryClick, this.onSecondaryClick, this.onDismiss, composer, changed, changed2, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
