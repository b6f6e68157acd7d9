/*
 * Names the steps of a login flow as string constants. Each value matches its constant name except
 * INIT_START, whose value is "INITIATE_START". beautifiedString maps each value to a display
 * label.
 */
package com.fendelor.utilities.annotations.prirador

import androidx.annotation.StringDef

@StringDef(
    PriraDorStates.Companion.PriraDorStates.INIT_START,
    PriraDorStates.Companion.PriraDorStates.LOGIN_FAILED,
    PriraDorStates.Companion.PriraDorStates.LOGIN_SUCCESS,
    PriraDorStates.Companion.PriraDorStates.CALLBACK_CALL,
    PriraDorStates.Companion.PriraDorStates.PRIRADOR_RETURNS,
    PriraDorStates.Companion.PriraDorStates.PROMISE_RESOLVED,
    PriraDorStates.Companion.PriraDorStates.PROMISE_REJECTED,
)
/**
 * The nested object shares the annotation's name, so every reference needs the full
 * Companion.PriraDorStates path.
 */
annotation class PriraDorStates {

    companion object {
        object PriraDorStates {
            /**
             * Compare against this constant, not the literal "INIT_START", because the stored
             * value is "INITIATE_START".
             */
            const val INIT_START = "INITIATE_START"
            const val LOGIN_FAILED = "LOGIN_FAILED"
            const val LOGIN_SUCCESS = "LOGIN_SUCCESS"
            const val CALLBACK_CALL = "CALLBACK_CALL"
            const val PRIRADOR_RETURNS = "PRIRADOR_RETURNS"
            const val PROMISE_RESOLVED = "PROMISE_RESOLVED"
            const val PROMISE_REJECTED = "PROMISE_REJECTED"
        }
    }
}
