/*
 * Gives display labels for PriraDorStates values, and JvmName fixes the Java class name to
 * PriraDorStatesKt.
 */
@file:JvmName("PriraDorStatesKt")

package com.fendelor.utilities.annotations.prirador

fun @receiver:PriraDorStates String?.beautifiedString(): String {
    // Matches by string equality, so null or any string outside the seven constants, such as
    // "INIT_START", falls through to "No Key Value Found".
    return when (this) {
        PriraDorStates.Companion.PriraDorStates.INIT_START -> "Start"
        PriraDorStates.Companion.PriraDorStates.LOGIN_FAILED -> "Failed"
        PriraDorStates.Companion.PriraDorStates.LOGIN_SUCCESS -> "Login Success"
        PriraDorStates.Companion.PriraDorStates.CALLBACK_CALL -> "Callback Called"
        PriraDorStates.Companion.PriraDorStates.PRIRADOR_RETURNS -> "Prirador SDK return"
        PriraDorStates.Companion.PriraDorStates.PROMISE_RESOLVED -> "Promise Resolved"
        PriraDorStates.Companion.PriraDorStates.PROMISE_REJECTED -> "Promise Rejected"
        else -> "No Key Value Found"
    }
}
