/*
 * Declares the closed set of side effects a user-rating flow can emit; because the interface is
 * sealed, a `when` over it can be exhaustive without an else branch.
 */
package com.fendelor.data.sideEffect.call

import com.fendelor.data.local.call.ReportOptionsLocal
import com.fendelor.data.state.call.EventData
import com.fendelor.utilities.CommunicationType
import com.fendelor.utilities.annotations.RatingType

sealed interface UserRatingSideEffect{
    data object NavigateToPreviousScreen : UserRatingSideEffect
    data class ShowSuccessToast(val message : String) : UserRatingSideEffect
    /**
     * Both callId and chatCallId fall back to -1 when a caller omits them, while ratingType and
     * communicationType are plain ints that the annotations restrict.
     */
    data class NavigateToReportBottomSheet(val callId : Long = -1,val reportOptions : List<ReportOptionsLocal>, val userName: String,
                                           val eventData: EventData, val role: Int,
                                           val chatCallId: Long = -1, @RatingType val ratingType : Int,
                                           @CommunicationType val communicationType : Int,
                                           val chatRate : String = ""
    ) : UserRatingSideEffect
    data class NavigateToPlayStore(val role: Int) : UserRatingSideEffect
}
