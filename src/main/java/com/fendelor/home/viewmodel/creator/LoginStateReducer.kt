package com.fendelor.home.viewmodel.creator

import com.fendelor.data.state.LoginState

/**
 * Applies three string values to a state selected by [eventType]:
 * - `0`: a [CreatorLeaderBoardViewModel.State]
 * - any other value: a [LoginState]
 */
class LoginStateReducer(
    private val first: String,
    private val second: String,
    private val third: String,
    private val eventType: Int
) : (Any?) -> Any {

    override fun invoke(previous: Any?): Any =
        when (eventType) {
            // The three strings are positional. For 0 they are campaign id, sub tab id and user
            // id; otherwise they are phone number, country code and deep link.
            0 -> (previous as CreatorLeaderBoardViewModel.State).copy(
                targetedCampaignId = first,
                selectedCampaignTabId = second,
                targetedUserId = third
            )

            else -> (previous as LoginState).copy(
                phoneNumber = first,
                countryCode = second,
                deepLink = third
            )
        }
}
