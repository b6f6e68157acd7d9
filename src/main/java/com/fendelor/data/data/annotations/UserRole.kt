/*
 * Three Int roles checked by lint; @Target limits the annotation to parameters and type uses, so
 * it cannot mark fields or functions directly.
 */
package com.fendelor.data.data.annotations

import androidx.annotation.IntDef

@IntDef(UserRole.ROLE_HOST, UserRole.ROLE_USER, UserRole.ROLE_NEUTRAL)
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
annotation class UserRole {
    companion object {
        const val ROLE_HOST = 0
        const val ROLE_USER = 1
        const val ROLE_NEUTRAL = 2
    }
}
