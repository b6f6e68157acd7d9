/*
 * Holds a nullable creatorId with no default, so under default Json settings the key must be
 * present when decoding.
 */
package com.fendelor.utilities.common.notification

import kotlinx.serialization.Serializable

@Serializable
data class CallRedirection(
    val creatorId: Int?
) : SpecificRedirectionData
