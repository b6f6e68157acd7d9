/*
 * Carries an optional deeplink string, serialized under the key "deeplink", as redirection data.
 * Equality, the hash and the text form are all built from that one field.
 */
package com.fendelor.utilities.common.notification

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class DeeplinkRedirection(
    @SerialName("deeplink") val deeplink: String? = null
) : SpecificRedirectionData{
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeeplinkRedirection) return false

        if (deeplink != other.deeplink) return false

        return true
    }

    override fun hashCode(): Int {
        // A null deeplink hashes to 0, which matches equals treating two null deeplinks as equal.
        return deeplink?.hashCode() ?: 0
    }
    override fun toString(): String {
        return "DeeplinkRedirection(deeplink=$deeplink)"
    }
}
