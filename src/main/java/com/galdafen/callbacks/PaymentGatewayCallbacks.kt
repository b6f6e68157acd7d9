/*
 * Sealed gateway outcomes: four cases carry a message string, while HideLoader is a message-free
 * data object signal; sealing keeps `when` exhaustive.
 */
package com.galdafen.callbacks

sealed interface PaymentGatewayCallbacks {
    data class Success(val message: String) : PaymentGatewayCallbacks
    data class Failure(val message: String) : PaymentGatewayCallbacks
    data class Pending(val message: String) : PaymentGatewayCallbacks
    data class UserExitedDuringInit(val message: String) : PaymentGatewayCallbacks
    data object HideLoader : PaymentGatewayCallbacks
}
