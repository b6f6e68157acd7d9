/*
 * Holds one immutable snapshot of this popup's state, where the defaults mean not consumed,
 * nothing shown, no offers and placeholder countdown text.
 */
package com.fendelor.data.local.home.user

import com.fendelor.data.database.ExperimentValues
import com.fendelor.data.local.home.BestOffer
import com.fendelor.data.local.home.HostDataLocal

/**
 * creatorList is nullable but defaults to an empty list, so readers must handle both null and
 * empty.
 */
data class ShowOnlineOnAppOpenData(
    val isConsumed: Boolean = false,
    @ExperimentValues val variant: Int = 0,
    val creatorList: List<HostDataLocal>? = emptyList(),
    val isOfferDialogVisible: Boolean = false,
    val isOfferBottomSheetVisible: Boolean = false,
    val offerDialogData: BestOffer? = null,
    val offerBottomSheetData: BestOffer? = null,
    val homeOfferTimeRemaining: String = "Offer ends in --:--:--",
    val dismissUi: Boolean = false,
    val isCallAccepted: Boolean = false,
)
