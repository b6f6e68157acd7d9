/*
 * Declares a serializable data holder with no logic of its own, whose short JSON keys are mapped
 * through SerialName onto longer, descriptive property names.
 */
package com.fendelor.data.data.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so kotlinx.serialization decodes a missing key
 * as null instead of failing, and readers must null-check each field. Monetary values arrive as
 * strings, so callers parse them before doing any arithmetic. The nested lists and objects decode
 * through their own serializers.
 */
@Serializable
data class OrderResponse(
    @SerialName("oid") val orderUid: String? = null,
    @SerialName("ambt") val amountBeforeTax: String? = null,
    @SerialName("amft") val amountAfterTax: String? = null,
    @SerialName("gst") val gst: String? = null,

    @SerialName("dscamt") val discountAmount: String? = null,

    @SerialName("tawDsc") val totalAmountWithDiscount: String? = null,

    @SerialName("xtt") val extraTalkTime: String? = null,
    @SerialName("amafet") val amountAfterExtraTalkTime: String? = null,

    @SerialName("jpct") val juspayClientToken: String? = null,
    @SerialName("jpcte") val juspayTimeOutString: String? = null,

    @SerialName("bcnf") val backConfirmation: Int? = null,

    @SerialName("apps") val enabledUpiApps: List<SourceUpiApp>? = null,

    @SerialName("txcmp") val taxComponents: List<TaxComponents>? = null,

    @SerialName("cddd") val isCardFlowDisabled: Boolean? = null,

    @SerialName("upien") val isUpiEnabled: Boolean? = null,
    @SerialName("xtts") val saleDiscountAmount: String? = null,
    @SerialName("tamtwsale") val totalExtraAmountWithSale: String? = null,
    @SerialName("tamtewsl") val totalAmountWithSale: String? = null,

    @SerialName("cpinf") val couponComponents: CouponComponents? = null,
    @SerialName("totalAmountWithCoupon") val totalAmountWithCoupon: String? = null,
    @SerialName("totalCreditedAmountWithCoupon") val totalCreditedAmountWithCoupon: String? = null
)
