/*
 * An immutable, serializable value holding display strings, a color value, flags and integer type
 * codes for one ledger entry, with no behaviour of its own.
 */
package com.fendelor.data.data.payment

import com.fendelor.data.data.annotations.HostInfoIconType
import com.fendelor.data.data.annotations.InvoiceOptionType
import com.fendelor.data.data.payout.CreditBreakdownEntries
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization lets creditBreakdownEntries, idToShow and informationMessage be absent
 * when decoding because they have defaults; every other property must be present.
 */
@Serializable
data class HostLedgerEntryFormatted(
    val title: String,
    val duration: String,
    val dateString: String,
    val timeString: String,
    val color: Long,
    val invoice: String,
    val showInfoIcon: Boolean,

    @InvoiceOptionType
    val option : Int,
    val creditBreakdownEntries: CreditBreakdownEntries? = null,
    val idToShow: LedgerIdToShow = LedgerIdToShow.None,
    val showNoCreditInfoIcon: Boolean,

    @HostInfoIconType
    val infoIconType: Int,
    val informationMessage: InformationMessage? = null
)
