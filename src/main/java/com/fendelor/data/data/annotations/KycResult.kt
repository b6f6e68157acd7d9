package com.fendelor.data.data.annotations

/**
 * Five KYC outcomes as payload-free singletons, and because the class is sealed, a when over them
 * can be exhaustive.
 */
sealed class KycResult {
    data object Approved : KycResult()
    data object Declined : KycResult()
    data object NeedsReview : KycResult()
    data object Cancelled : KycResult()
    data object Error : KycResult()
}
