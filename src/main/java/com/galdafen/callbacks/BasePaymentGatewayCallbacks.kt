package com.galdafen.callbacks

/** Common type of the events a payment gateway sends back. */
interface BasePaymentGatewayCallbacks
