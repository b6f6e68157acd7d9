/*
 * Decodes one call history entry from JSON with short wire keys mapped to readable properties; the
 * companion's toLocal converts it to CallHistoryContentLocal, defaulting absent values.
 */
package com.fendelor.data.remote.profile

import com.fendelor.data.local.profile.CallHistoryContentLocal
import com.fendelor.utilities.annotations.profile.CreatorTier
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a payload missing any key still decodes.
 */
@Serializable
data class CreatorCallHistoryContentReponse(
    val avatar: String? = null,

    val name: String? = null,

    @SerialName("status")
    val callStatus: Int? = null,

    @SerialName("chStatus")
    val chatStatus: Int? = null,

    @SerialName("cid")
    val callId: Long? = null,

    @SerialName("chId")
    val chatId: String? = null,

    @SerialName("cchId")
    val chatCallId: Long? = null,

    @SerialName("dur")
    val duration: Long? = null,

    @SerialName("uid")
    val userId: Long? = null,

    @SerialName("cts")
    val createdTimestamp: Long? = null,

    val footer: CreatorCallHistoryFooter? = null,

    @SerialName("onlS")
    val onlineSince: String? = null,

    @CreatorTier
    val tier: Int? = null,
) {
    companion object {
        /**
         * A null response yields pure defaults: empty strings, -1L for each Long, 2 for both
         * statuses and tier, and a null footer.
         */
        fun toLocal(reponse: CreatorCallHistoryContentReponse?): CallHistoryContentLocal {
            // Arguments are positional and ordered unlike the properties (callId before
            // chatStatus), so reordering either side could silently swap same-typed Long values.
            return CallHistoryContentLocal(
                reponse?.avatar.orEmpty(),
                reponse?.name.orEmpty(),
                reponse?.callStatus ?: 2,
                reponse?.callId ?: -1L,
                reponse?.chatStatus ?: 2,
                reponse?.chatId.orEmpty(),
                reponse?.chatCallId ?: -1L,
                reponse?.duration ?: -1L,
                reponse?.userId ?: -1L,
                reponse?.createdTimestamp ?: -1L,
                reponse?.footer?.toLocal(),
                reponse?.onlineSince.orEmpty(),
                reponse?.tier ?: 2
            )
        }
    }
}
