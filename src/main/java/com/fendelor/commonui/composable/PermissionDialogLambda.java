/*
 * Replays one of two permission composables, IndividualPermission or IndividualPermissionRequest,
 * with the same stored dialog data and the same dismiss, result and allow callbacks. $classId 0
 * selects IndividualPermission, and any other value selects IndividualPermissionRequest. Each
 * branch casts the Composer, reads the Number argument and returns Unit.
 */
package com.fendelor.commonui.composable;

import com.fendelor.utilities.common.PermissionDialogData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PermissionDialogLambda implements kotlin.jvm.functions.Function2 {
    public final int $classId;
    public final PermissionDialogData $permissionDialogData;
    public final Function0 $onDismiss;
    /**
     * Stored as a two-argument function and forwarded unchanged as the third argument of either
     * composable.
     */
    public final Function2 $onResult;
    public final Function0 $onAllow;

    /**
     * classId picks the branch in invoke. Both branches get the same data and callbacks, so only
     * the composable called differs.
     */
    public PermissionDialogLambda(PermissionDialogData permissionDialogData, Function0 onDismiss, Function2 onResult, kotlin.jvm.functions.Function0 onAllow, int changed, int classId) {
        this.$classId = classId;
        this.$permissionDialogData = permissionDialogData;
        this.$onDismiss = onDismiss;
        this.$onResult = onResult;
        this.$onAllow = onAllow;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object composerArg, java.lang.Object changedArg) {
        switch (this.$classId) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                ((java.lang.Number) changedArg).intValue();
                // Both branches use the constant 7 through updateChangedFlags, not any stored
                // value.
                int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(7);
                com.fendelor.commonui.composable.CheckNormalPermissionsKt.IndividualPermission(this.$permissionDialogData, this.$onDismiss, this.$onResult, this.$onAllow, composer, changed);
                return kotlin.Unit.INSTANCE;
            // Reached for every $classId except 0.
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composerArg;
                ((java.lang.Number) changedArg).intValue();
                com.fendelor.commonui.composable.CheckNormalPermissionsKt.IndividualPermissionRequest(this.$permissionDialogData, this.$onDismiss, this.$onResult, this.$onAllow, composer2, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(7));
                return kotlin.Unit.INSTANCE;
        }
    }
}
