/*
 * A redirection target with no fields; as a data object it has one serializable instance with a
 * generated toString.
 */
package com.fendelor.utilities.common.notification

import kotlinx.serialization.Serializable

@Serializable
data object ChatTabRedirection : SpecificRedirectionData
