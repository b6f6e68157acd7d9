/*
 * Restricts annotated String values to the three one-letter codes below, checked by lint wherever
 * the annotation appears.
 */
package com.fendelor.utilities.common.notification

import androidx.annotation.StringDef

@StringDef(
    NotificationType.Rich,
    NotificationType.Sliders,
    NotificationType.BigTextHeadsUp)

@Target(AnnotationTarget.VALUE_PARAMETER,AnnotationTarget.LOCAL_VARIABLE,AnnotationTarget.TYPE)
annotation class NotificationType {
    /**
     * Stored values are single letters, so raw strings must be compared against these constants.
     */
    companion object{
        const val Rich = "R"
        const val Sliders = "S"
        const val BigTextHeadsUp = "B"
    }
}
