/*
 * Pairs offer visibility with a pack; skuData defaults to UserWalletPack(), not null.
 */
package com.fendelor.data.state

import com.fendelor.data.local.UserWalletPack

data class ShowOfferOnScroll(
    val isOfferVisible: Boolean = false,
    val skuData: UserWalletPack? = UserWalletPack()
)
