/*
 * This keeps only the SDK-reported UPI apps whose package appears in the server list, ordered by
 * server position, and caps the display at 4.
 */
package com.fendelor.payment.utils.policies

import com.fendelor.data.data.payment.SourceUpiApp
import com.galdafen.model.PaymentMethodType

class PaymentMethodUpiListPolicy : UpiListPolicy {
    override fun getMaxDisplayCount(): Int {
        return 4
    }

    /**
     * For example, source [A, empty, B] maps A→0 and B→1. SDK apps [B, C, A] then become [A, B].
     * If a package appears twice, toMap keeps its last index.
     */
    override fun filterAndSort(
        sourceList: List<SourceUpiApp>,
        juspayApps: List<PaymentMethodType.UpiApp>
    ): List<PaymentMethodType.UpiApp> {
        // Create a map of package_id -> index for sorting priority
        val sourceMap = sourceList
            .filter { !it.appPackageId.isNullOrEmpty() }
            .mapIndexed { index, app -> app.appPackageId!! to index }
            .toMap()

        return juspayApps
            .filter { it.packageName in sourceMap }
            .sortedBy { sourceMap[it.packageName] }
    }
}
