/*
 * Maps a stored numeric id back to its singleton profile option, reversing the id field each
 * option object declares.
 */
package com.fendelor.home.helpers

import com.fendelor.data.state.profile.UserProfileOption

fun optionById(id: Int): UserProfileOption {
    // Ids with no branch here, for example 5, 17 or -1, fall through to else and yield UnSupported
    // instead of throwing.
    return when (id) {
        0 -> CallHistory
        1 -> Transactions
        2 -> AppRating
        3 -> AppSharing
        4 -> ContactUs
        6 -> ProfileSettings
        7 -> TermsAndCondition
        8 -> PrivacyPolicy
        9 -> Logout
        10 -> DeleteAccount
        11 -> Faq
        12 -> Ledger
        13 -> EditLanguage
        14 -> PaymentDetail
        15 -> CreatorEditLanguage
        16 -> CreatorInterests
        else -> UnSupported
    }
}
