/*
 * Integer codes for experiment arms, kept on an annotation that can mark parameters and types.
 */
package com.fendelor.data.database

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
annotation class ExperimentValues {
    companion object {
        const val CONTROL = 0
        const val VARIANT_1 = 1
        const val VARIANT_2 = 2
        const val VARIANT_3 = 3
        const val VARIANT_4 = 4
        /**
         * Int.MIN_VALUE lies far outside 0..4, so it never equals an arm code.
         */
        const val UNKNOWN = Int.MIN_VALUE
    }
}
