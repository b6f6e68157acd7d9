/*
 * Integer codes for gender, typed explicitly as Int, with 0 for male and 1 for female.
 */
package com.fendelor.data.data.annotations

annotation class Gender {
    companion object {
        const val MALE: Int = 0
        const val FEMALE: Int = 1
    }
}
