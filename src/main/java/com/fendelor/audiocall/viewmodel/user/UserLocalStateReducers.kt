/*
 * Copies fields of a stored UserLocal profile into one of three screen states picked by selector,
 * and returns the copy.
 */
package com.fendelor.audiocall.viewmodel.user

import com.fendelor.data.data.agoraSignaling.UserDataMini
import com.fendelor.data.local.profile.UserLocal
import com.fendelor.data.state.call.UserCallWaitingState
import com.fendelor.data.state.profile.CreatorCallHistoryState
import com.fendelor.home.viewmodel.creator.CreatorLeaderBoardViewModel
import com.fendelor.utilities.extension.verificationStatusCode

class UserLocalStateReducers(
    private val userLocal: UserLocal,
    private val selector: Int
) : Function1<Any, Any> {
    override fun invoke(p0: Any): Any {
        return when (selector) {

            0 -> {
                // Builds callerDetails from the profile id, avatar and name only, so userRating
                // takes the default that UserDataMini's constructor declares.
                val state = p0 as UserCallWaitingState
                state.copy(
                    callerDetails = UserDataMini(
                        userId = userLocal.userId,
                        userImg = userLocal.avatar,
                        userName = userLocal.name
                    ))

            }

            1 -> {
                val state = p0 as CreatorLeaderBoardViewModel.State
                state.copy(
                    languageId = userLocal.primaryLanguage,
                )
            }

            else -> {
                // Each online flag needs verificationStatusCode(isVerified) to equal 2 and its own
                // toggle to be on. Code 2 with enableChat false gives isUserChatOnline false, and
                // any other code makes both flags false. Every selector other than 0 and 1 lands
                // here.
                val state = p0 as CreatorCallHistoryState
                state.copy(
                    blockingStatus = userLocal.blockedReason,
                    isUserOnline =  verificationStatusCode(userLocal.isVerified) == 2 && userLocal.enableOnline,
                    isUserChatOnline =  verificationStatusCode(userLocal.isVerified) == 2 && userLocal.enableChat
                )
            }
        }
    }


}
