package com.prirador.v2.android.sdk.view.models

/**
 * Type of a verified contact. PHONE and EMAIL are parcelled as 0 and 1.
 */
enum class ContactType {
    PHONE,
    EMAIL,
    MOBILE
}
