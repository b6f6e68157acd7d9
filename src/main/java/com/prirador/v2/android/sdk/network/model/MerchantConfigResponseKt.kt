/*
 * Turns a DeviceBindIdentity into a VerifiedContact, mapping its type string onto a ContactType.
 */
package com.prirador.v2.android.sdk.network.model

import com.prirador.v2.android.sdk.view.models.ContactType
import com.prirador.v2.android.sdk.view.models.VerifiedContact

/**
 * Type matching ignores case, so "EMAIL" gives EMAIL and "Mobile" gives PHONE; a null carrier
 * becomes an empty providerName.
 */
fun DeviceBindIdentity.toVerifiedContact(): VerifiedContact {
    // value becomes contact and dbiId becomes uuid unchanged.
    return VerifiedContact(
        contact = this.value,
        providerName = this.carrier ?: "",
        contactType = when (this.type.lowercase()) {
            "email" -> ContactType.EMAIL
            "phone" -> ContactType.PHONE
            "mobile" -> ContactType.PHONE
            else -> ContactType.PHONE // unknown types fall back to phone
        },
        uuid = this.dbiId
    )
}
