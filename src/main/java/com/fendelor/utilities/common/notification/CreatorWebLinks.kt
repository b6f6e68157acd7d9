/*
 * Carries an optional web link, serialized under the key "li", as redirection data. Equality and
 * hashing use only that link, so instances with the same link, or with both links null, are equal.
 */
package com.fendelor.utilities.common.notification

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class CreatorWebLinks(
    @SerialName("li") val link : String? = null
) : SpecificRedirectionData {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CreatorWebLinks) return false

        if (link != other.link) return false

        return true
    }

    override fun hashCode(): Int {
        return link?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "CreatorWebLinks(link=$link)"
    }
}
