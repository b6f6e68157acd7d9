package com.fendelor.payment.abandoned

/**
 * Which header the abandoned-pack screen shows: the host avatar row, the offer discount badge or
 * the extra-talktime badge.
 */
enum class AbandonedPackLayoutVariant {
    HostAvatarRow,
    OfferDiscount,
    TalktimeDiscount
}
