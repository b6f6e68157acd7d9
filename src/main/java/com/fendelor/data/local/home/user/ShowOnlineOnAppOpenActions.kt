/*
 * Sealed set of five actions; a when over it must handle every case, and only the two call actions
 * carry a host.
 */
package com.fendelor.data.local.home.user

import com.fendelor.data.local.home.HostDataLocal

sealed interface ShowOnlineOnAppOpenActions {
    data object DismissVariant1: ShowOnlineOnAppOpenActions
    data object DismissVariant2: ShowOnlineOnAppOpenActions
    /**
     * Carries the host whose call was tapped.
     */
    data class OnCallClick(val hostDataLocal: HostDataLocal): ShowOnlineOnAppOpenActions
    data class AcceptCall(val hostDataLocal: HostDataLocal): ShowOnlineOnAppOpenActions
    data object DeclineCall: ShowOnlineOnAppOpenActions
}
