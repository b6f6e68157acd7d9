/*
 * Limits an Int parameter to the three request codes that createPendingIntent switches on, so lint
 * can flag other values.
 */
package com.fendelor.agoraaudiocall.providers

import androidx.annotation.IntDef

@IntDef(
    FGSIntentType.CREATOR_CODE,
    FGSIntentType.USER_CODE,
    FGSIntentType.CALL_SCREEN_CODE
)
@Retention(AnnotationRetention.BINARY)
annotation class FGSIntentType {
    companion object {
        const val CREATOR_CODE = 0
        const val USER_CODE = 1
        const val CALL_SCREEN_CODE = 2
    }
}
