/*
 * Zero-argument callback that hands its captured index and recharge pack to onSelected when run.
 */
package com.fendelor.payment.wallet

import com.fendelor.data.RechargePack

private class PackSelectAction2(
    private val onSelected: (Int, RechargePack) -> Unit,
    private val index: Int,
    private val pack: RechargePack
) : Function0<Unit> {
    override fun invoke() {
        onSelected(index, pack)
    }
}
