/*
 * Click action for fallback tiles without saleOfferPercentage; invoking it forwards the stored
 * index and pack.
 */
package com.fendelor.commonui.composable

import com.fendelor.data.RechargePack

class RechargePackClickSeven(
    val onClick: (Int, RechargePack) -> Unit,
    val index: Int,
    val pack: RechargePack
) : () -> Unit
{
    override operator fun invoke() {
        onClick(index, pack)
    }
}
