/*
 * Int values accepted where @RechargeBottomSheetSource is applied, checked by lint.
 */
package com.fendelor.data.data.annotations

import androidx.annotation.IntDef

@IntDef(
    RechargeBottomSheetSource.MENU,
    RechargeBottomSheetSource.ADD_MONEY,
    RechargeBottomSheetSource.LOW_BALANCE,
)
@Retention(AnnotationRetention.RUNTIME)
annotation class RechargeBottomSheetSource {
    companion object {
        /**
         * Numbering starts at 1, so 0 is not an allowed value.
         */
        const val MENU = 1
        const val ADD_MONEY = 2
        const val LOW_BALANCE = 3
    }
}
