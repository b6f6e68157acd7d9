/*
 * Submits a report through the view model, then tracks a report event built mostly from the fixed
 * eventData, with a rate and flow details resolved per creator.
 */
package com.fendelor.audiocall.screens.creator

import com.fendelor.audiocall.viewmodel.creator.ReportUserViewModel
import com.fendelor.data.state.call.EventData

class ReportSubmitAction(
    private val vm: ReportUserViewModel,
    private val eventData: EventData,
    private val shortRate: Long,
    private val longRate: Long
) : (String, Int, Int) -> Unit {
    override fun invoke(name: String, reasonId: Int, creatorId: Int) {
        vm.onSubmit(creatorId, reasonId, name)
        // isCallType chooses shortRate when true and longRate otherwise.
        val rate = if (vm.isCallType(creatorId)) shortRate else longRate
        // The event uses eventData.creatorId, not the creatorId argument, and sends an empty
        // string when callRate is null.
        vm.trackReportCancelled(eventData.creatorId,
            rate,
            eventData.creatorPosId,
            eventData.filterName,
            eventData.callRate ?: "",
            eventData.walletBalance,
            eventData.creatorStatus,
            eventData.pageSource,
            "submit",
            vm.resolveFlowSource(creatorId),
            vm.resolveCommunicationType(creatorId))
    }
}
