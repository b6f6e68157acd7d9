/*
 * Two Int values, 60 and 30, are allowed where @RechargeViewType is applied, and lint rejects
 * others.
 */
package com.fendelor.data.data.annotations

import androidx.annotation.IntDef

@Retention(AnnotationRetention.RUNTIME)
@IntDef(RechargeViewType.CODE_YELLOW, RechargeViewType.CODE_RED)
annotation class RechargeViewType {
    companion object {
        const val CODE_YELLOW = 60
        const val CODE_RED = 30
    }
}
