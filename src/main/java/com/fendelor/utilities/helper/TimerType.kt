/*
 * Marker annotation for parameters and types that carries no values and is retained at runtime.
 */
package com.fendelor.utilities.helper

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
annotation class TimerType {
    companion object
}
