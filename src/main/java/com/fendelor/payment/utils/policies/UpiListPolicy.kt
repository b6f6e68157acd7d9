package com.fendelor.payment.utils.policies

import com.fendelor.data.data.payment.SourceUpiApp
import com.galdafen.model.PaymentMethodType

/**
 * Policy interface for UPI list display logic.
 * Implementations define how UPI apps are filtered and ordered.
 */
interface UpiListPolicy {

    /**
     * Filter and sort the UPI app list based on the policy.
     *
     * @param sourceList The list of available UPI apps.
     * @param juspayApps The list of apps reported by the PayGate SDK.
     * @return A filtered and sorted list of PaymentMethodType.UpiApp.
     */
    fun filterAndSort(
        sourceList: List<SourceUpiApp>,
        juspayApps: List<PaymentMethodType.UpiApp>,
    ): List<PaymentMethodType.UpiApp>

    /**
     * Get the maximum number of UPI apps to display.
     *
     * @return Maximum display count, or [Int.MAX_VALUE] for no limit.
     */
    fun getMaxDisplayCount(): Int = Int.MAX_VALUE
}
