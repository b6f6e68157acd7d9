/*
 * Random chat event raised when balance is too low for a creator, which converts itself into the
 * low-balance host model.
 */
package com.fendelor.data.sideEffect

import com.fendelor.data.data.payment.HostDataForLowBalance

sealed interface RandomChatSideEffect : BaseSideEffect {
    data class NotEnoughBalance(
        val pageSource: String,
        val creatorId: Long,
        val creatorName: String,
        val creatorCallRate: Float = 0f,
        val message: String?,
    ) : RandomChatSideEffect {
        /**
         * Passes values by position in the order id, name, rate, page source, message, so it
         * relies on that constructor's parameter order; the rate is 0f unless given.
         */
        fun toHostDataForLowBalance() : HostDataForLowBalance {
            return HostDataForLowBalance(creatorId,creatorName,creatorCallRate,pageSource,message)
        }
    }
}
