/*
 * Works as a plain (Any?) -> Any? function that uses responseType to pick how the response is
 * treated. Most branches return a copy of a state with callerId and callerAvatar placed in that
 * type's fields. Responses of type 2 run a message-status query instead.
 */
package com.fendelor.audiocall.viewmodel.user

import androidx.sqlite.SQLiteConnection
import com.fendelor.data.state.AvatarSelectionState
import com.fendelor.data.state.ConnectoState
import com.fendelor.data.state.LoginState
import com.fendelor.data.state.call.UserCallState
import com.fendelor.domain.database.dao.chat.ChatMessageDao_Impl

class UserStateUpdater(val callerId: String?, val callerAvatar: String?,val responseType: Int) : (Any?) -> Any? {

    override fun invoke(response: Any?): Any? {
        // Each branch casts with as, so a null response or one of another type throws. For
        // example, responseType 3 with callerId "u" returns a copy whose avatarUrl is "u".
        return when(responseType){
            0->{
                val safeResponse = response as UserCallState
                safeResponse.copy(
                    callerId = callerId,
                    callerAvatar = callerAvatar
                )
            }
            1->{
                val safeResponse = response as ConnectoState
                safeResponse.copy(
                    name = callerId,
                    email = "",
                    avatar = callerAvatar
                )
            }
            // Returns the query's result, not a copied state, with callerId and callerAvatar as
            // its arguments.
            2 -> {
                val connection = response as SQLiteConnection
                ChatMessageDao_Impl.queryMessageStatus(callerId, callerAvatar, connection)
            }
            3->{
                val safeResponse = response as AvatarSelectionState
                safeResponse.copy(
                    avatarUrl = callerId,
                    avatarName = callerAvatar
                )
            }
            else -> {
                // Any responseType outside 0 to 3, negatives included, is cast to LoginState, with
                // callerId as phone and callerAvatar as token.
                val safeResponse = response as LoginState
                safeResponse.copy(
                    phone = callerId,
                    token = callerAvatar
                )
            }
        }

    }
}
