package com.galdafen.callbacks

/**
 * Express Checkout specific callback events.
 * To be used by internal components only.
 */
internal sealed interface ExpressCheckoutSpecificCallbacks : PaymentGatewayCallbacks {

    /**
     * Event to notify the internal components that [isInitSuccess] for Express Checkout Init.
     * @property isInitSuccess true when Express Checkout is init successfully. false if not in response to Express checkout init.
     */
    data class ECInitSuccess(val isInitSuccess: Boolean) : ExpressCheckoutSpecificCallbacks

    /**
     * Event to notify the internal components to send the [data] for tracking.
     * @property data payload
     */
    data class ECAnalyticsPayload(val data: String) : ExpressCheckoutSpecificCallbacks

    /**
     * Event to notify the internal components that [data] ready to proceed.
     * @property data payload
     */
    data class ECPaymentDataReceived(val data: PaymentData) : ExpressCheckoutSpecificCallbacks
}
