package com.galdafen.callbacks

/**
 * Encapsulates a contract for various callback events related to Express Checkout.
 *
 * Events without data are singleton `data object`s, the others are `data class`es,
 * all of type [ExpressCheckoutCallbacks].
 */
internal sealed interface ExpressCheckoutCallbacks: BasePaymentGatewayCallbacks {

    /**
     * Event to notify the internal components to hide the loader.
     */
    data object HideLoader: ExpressCheckoutCallbacks

    /**
     * Event to notify the internal components to send the [data] for tracking.
     * @property data payload
     */
    data class ECAnalyticsPayload(val data: String) : ExpressCheckoutCallbacks

    /**
     * Event to notify the internal components that [isInitSuccess] for Express Checkout Init.
     * @property isInitSuccess true when Express Checkout is init successfully. false if not in response to Express checkout init.
     */
    data class EcInitSuccess(val isInitSuccess: Boolean) : ExpressCheckoutCallbacks

    /**
     * Event to notify the [message] when payment is success.
     * @property message message for the success event.
     */
    data class Success(val message: String) : ExpressCheckoutCallbacks

    /**
     * Event to notify the [message] when payment is failed.
     * @property message message for the failure event.
     */
    data class Failure(val message: String) : ExpressCheckoutCallbacks

    /**
     * Event to notify the [message] when payment is pending.
     * @property message message for the pending event.
     */
    data class Pending(val message: String) : ExpressCheckoutCallbacks

    /**
     * Event to notify the [message] when user exits the payment before Express Checkout init.
     * @property message message for the pre-initiated payment cancellation.
     */
    data class UserExitedDuringInit(val message: String): ExpressCheckoutCallbacks

    /**
     * Event to notify the [data] once the payment data is received.
     * @property data payment data.
     */
    data class PaymentDataReceived(val data: PaymentData) : ExpressCheckoutCallbacks

    /**
     * Event that carries no data.
     */
    data object ECEmptyEvent : ExpressCheckoutCallbacks
}
