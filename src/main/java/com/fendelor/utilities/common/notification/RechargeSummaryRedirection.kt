/*
 * Serializable redirection carrying an optional skuId string that may be null.
 */
package com.fendelor.utilities.common.notification

import kotlinx.serialization.Serializable

@Serializable
data class RechargeSummaryRedirection(
    val skuId : String?
) : SpecificRedirectionData
