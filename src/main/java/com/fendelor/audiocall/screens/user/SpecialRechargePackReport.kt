/*
 * Reports the special pack shown during a call, combining event fields and the call id from the
 * UserCallState given at construction with the pack's sku, prices and talk time.
 */
package com.fendelor.audiocall.screens.user

import com.fendelor.audiocall.viewmodel.user.UserCallViewModel
import com.fendelor.data.state.call.UserCallState

internal class SpecialRechargePackReport(
    private val model: UserCallViewModel,
    private val state: UserCallState
){

    fun invoke(){
        val filterType = state.eventData.filterName
        val creatorId = state.eventData.creatorId
        val callId = state.callId
        val creatorRate = state.eventData.callRate
        val postId = state.eventData.creatorPosId
        val creatorStatus = state.eventData.creatorStatus
        val pageSorce = state.eventData.pageSource

        // specialPack must be set before invoke; otherwise the first !! throws.
        val skuCode = state.specialPack!!.skuCode
        val mrpPrice = state.specialPack!!.price
        val sellingPrice = state.specialPack!!.discountedPrice
        var mrpTalkTime = state.specialPack!!.discountedTalkTime
        // Discounted talk time is reported unless empty, in which case plain talkTime is used.
        if (mrpTalkTime.isEmpty()) mrpTalkTime = state.specialPack!!.talkTime;

        model.reportCallStatus(
            creatorId, callId, postId, filterType, creatorRate, creatorStatus, pageSorce,
            skuCode, mrpPrice, sellingPrice, mrpTalkTime
        )
    }
}
