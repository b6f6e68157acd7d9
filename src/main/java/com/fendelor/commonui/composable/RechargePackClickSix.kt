/*
 * Click action for fallback tiles that have saleOfferPercentage; invoking it forwards the stored
 * index and pack.
 */
package com.fendelor.commonui.composable

import com.fendelor.data.RechargePack

class RechargePackClickSix(
    val onClick: (Int, RechargePack) -> Unit,
    val index: Int,
    val pack: RechargePack
) : () -> Unit
{
    override operator fun invoke() {
        onClick(index, pack)
    }
}
