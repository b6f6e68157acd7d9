/*
 * Carries an optional creator id, serialized under the key "cId", as redirection data. Equality,
 * hashing and the text form all rest on that one value.
 */
package com.fendelor.utilities.common.notification

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
class ChatRequestRedirection(
    @SerialName("cId") val creatorId: Long? = null
) : SpecificRedirectionData {
    override fun equals(other : Any? ) : Boolean {
        if (this === other) return true
        if (other !is ChatRequestRedirection) return false
        if (this.creatorId != other.creatorId) return false
        return true
    }

    override fun hashCode(): Int {
        // A null id hashes to 0, so two instances whose ids are both null are equal and also hash
        // alike.
        return creatorId?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ChatRequestRedirection(creatorId=$creatorId)"
    }
}
