/*
 * Creator rating strings "excellent", "good" and "poor". RUNTIME retention keeps the annotation
 * visible to reflection, and RestrictTo limits its use to the same library group.
 */
package com.fendelor.utilities.annotations.profile

import androidx.annotation.RestrictTo
import androidx.annotation.StringDef

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@Retention(AnnotationRetention.RUNTIME)
@StringDef(
    CreatorHistoryRating.Companion.CreatorRating.excellent,
    CreatorHistoryRating.Companion.CreatorRating.good,
    CreatorHistoryRating.Companion.CreatorRating.poor
)
annotation class CreatorHistoryRating {
    companion object {
        object CreatorRating {
            const val excellent: String = "excellent"
            const val good: String = "good"
            const val poor: String = "poor"
        }
    }
}
