/*
 * Singleton SpecificRedirectionData variant with no fields, so it serializes without payload.
 */
package com.fendelor.utilities.common.notification

import kotlinx.serialization.Serializable

@Serializable
data object WalletRedirection:SpecificRedirectionData
