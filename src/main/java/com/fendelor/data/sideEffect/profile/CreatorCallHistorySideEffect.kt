/*
 * Lists the side effects of a creator call-history flow; the object cases carry no data, while
 * toast and reporting cases carry their payload.
 */
package com.fendelor.data.sideEffect.profile

import com.fendelor.data.local.call.ReportOptionsLocal

sealed interface CreatorCallHistorySideEffect {
    data class ShowToast(val message : String) : CreatorCallHistorySideEffect
    data object NavigateToCall : CreatorCallHistorySideEffect
    data object NavigateToCreatorProfile : CreatorCallHistorySideEffect
    data object NavigateToTrainingStepOne : CreatorCallHistorySideEffect
    /**
     * Carries the call ID, user name and report options, with the type passed as a free string.
     */
    data class NavigateToReporting(val callId: Long,val userName : String,val options : List<ReportOptionsLocal>, val type : String) : CreatorCallHistorySideEffect
    data object BackPress : CreatorCallHistorySideEffect
}
