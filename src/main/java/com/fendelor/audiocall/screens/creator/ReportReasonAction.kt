/*
 * Adapts a (creatorId, reason, reasonId) callback into onReportAndBlock, adding the fixed onRemove
 * value and moving reason after reasonId.
 */
package com.fendelor.audiocall.screens.creator

import com.fendelor.audiocall.viewmodel.creator.ReportUserViewModel

class ReportReasonAction(
    private val vm: ReportUserViewModel,
    private val onRemove: Int
) : (Int, String, Int) -> Unit {
    override fun invoke(creatorId: Int, reason: String, reasonId: Int) {
        vm.onReportAndBlock(creatorId, onRemove, reasonId, reason)
    }
}
