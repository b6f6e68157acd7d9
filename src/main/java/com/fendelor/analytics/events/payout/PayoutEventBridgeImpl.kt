/*
 * Joins the empty payout contract to the analytics base, giving the base a null manager.
 */
package com.fendelor.analytics.events.payout

import com.fendelor.analytics.manager.BaseAnalyticManager

class PayoutEventBridgeImpl protected constructor() : BaseAnalyticManager(null), PayoutEventBridge
