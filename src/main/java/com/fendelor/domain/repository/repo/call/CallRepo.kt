/*
 * Combines the user-side and creator-side call contracts into one repository and adds call
 * history, history deletion, user notification, RTM token and audio volume reporting. Every
 * operation returns a Result except getHistory, which returns a nullable list directly.
 */
package com.fendelor.domain.repository.repo.call

import com.fendelor.data.local.call.AgoraVolumeData
import com.fendelor.data.local.call.EmptyDataLocal
import com.fendelor.data.local.call.NotifyUserDataLocal
import com.fendelor.data.local.call.RTMResponseLocal
import com.fendelor.data.local.profile.CallHistoryContentLocal
import com.fendelor.data.local.profile.DeleteAllCallLocal

interface CallRepo : UserCallDelegate, CreatorCallDelegate {
    /**
     * Paging is driven by pageNumber and pageSize. content defaults to null, so callers may omit
     * it, and the returned list itself may be null.
     */
    suspend fun getHistory(
        isRefresh: Boolean,
        pageNumber: Int,
        pageSize: Int,
        content: Boolean? = null
    ): List<CallHistoryContentLocal>?

    suspend fun deleteCallHistory(id: List<Long>, callType: List<Long>): Result<DeleteAllCallLocal>
    suspend fun getNotifyUserList(creatorId: String): Result<List<NotifyUserDataLocal>?>
    suspend fun notifyUser(creatorId: Long, notificationTypes: String): Result<EmptyDataLocal>
    suspend fun deleteAllCall(): Result<DeleteAllCallLocal>


    suspend fun getRtmToken(callId: Long): Result<RTMResponseLocal>

    suspend fun sendAudioCallVolumeData(
        userId: Long,
        volumeData: List<AgoraVolumeData>
    ): Result<EmptyDataLocal>
}
