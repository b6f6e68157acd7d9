/*
 * Declares a payout analytics contract that defines no methods.
 */
package com.fendelor.analytics.events.payout

interface PayoutEventBridge
