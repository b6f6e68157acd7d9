/*
 * Pairs a wallet pack with a discount URL; both must be supplied.
 */
package com.fendelor.data.local.payment

import com.fendelor.data.local.UserWalletPack

data class InCallNudgeSKULocal(
    val skuDTO: UserWalletPack,
    val discountPercentageUrl: String
)
