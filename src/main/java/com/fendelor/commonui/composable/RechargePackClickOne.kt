/*
 * Click action for variant 1 tiles; invoking it passes the stored index and pack to onClick.
 */
package com.fendelor.commonui.composable

import com.fendelor.data.RechargePack

class RechargePackClickOne(
    val onClick: (Int, RechargePack) -> Unit,
    val index: Int,
    val pack: RechargePack
) : () -> Unit
{
    override operator fun invoke() {
        onClick(index, pack)
    }
}
