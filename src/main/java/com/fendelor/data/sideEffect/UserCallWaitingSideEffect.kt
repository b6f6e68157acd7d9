/*
 * Closed set of events a call-waiting screen can emit, each carrying the data its destination
 * needs: going home, a low-balance notice, opening the calling screen, or moving to a random
 * screen.
 */
package com.fendelor.data.sideEffect

import com.fendelor.data.state.call.EventData

sealed interface UserCallWaitingSideEffect {
  data class NavigateToHome(
      val message: String = "",
      val showHosts: Boolean = false,
      val creatorCallPopUp: String = ""
  ) : UserCallWaitingSideEffect

  data class NotEnoughBalance(
      val userId: Long,
      val name: String,
      val callRate: Float,
      val message: String = ""
  ) : UserCallWaitingSideEffect

  data class NavigateToCallingScreen(
      val eventData: EventData = EventData()
  ) : UserCallWaitingSideEffect

  /**
   * Only pageSource is required; the ids default to -1 and the strings to empty when the caller
   * omits them.
   */
  data class GoToRandomScreen(
      val pageSource: String,
      val creatorId: Long = -1,
      val filterName: String = "",
      val callId: Long = -1,
      val walletBalance: String = "",
      val creatorPosId: Long = -1,
      val creatorStatus: String = "",
      val callRate: String = ""
  ) : UserCallWaitingSideEffect
}
