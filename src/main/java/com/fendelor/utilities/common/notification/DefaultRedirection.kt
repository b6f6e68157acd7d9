/*
 * A serializable singleton of SpecificRedirectionData that carries no fields.
 */
package com.fendelor.utilities.common.notification

import kotlinx.serialization.Serializable

@Serializable
data object DefaultRedirection : SpecificRedirectionData
