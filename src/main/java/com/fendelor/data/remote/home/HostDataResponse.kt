/*
 * Turns a host record from the server, where any field may be absent, into one of two local
 * models. toLocal keeps the raw call status and the session id. toOnlineHostLocal is not passed a
 * session id and splits the call status into text, a presence code and a color. Both fill missing
 * values with the same fallbacks, so a change to one fallback should be made in both.
 */
package com.fendelor.data.remote.home

import com.fendelor.data.local.home.HostDataLocal
import com.fendelor.data.local.home.OnlineHostLocal
import com.fendelor.utilities.annotations.profile.CreatorTier
import com.fendelor.utilities.extension.presenceCode
import com.fendelor.utilities.extension.statusColor
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a payload that lacks a key still decodes and the converters
 * below supply the fallback; SerialName maps the short wire keys such as "rbd" and "dsc" onto
 * readable names.
 */
@Serializable
data class HostDataResponse(
    @SerialName(value = "userid")
    val id: Long? = null,
    val age: Int? = null,
    val rating: Float? = null,
    val avatar: String? = null,
    val name: String? = null,
    val rate: Float? = null,
    @SerialName(value = "rbd")
    val rateBeforeDiscount: Float? = null,
    val currency: String? = null,
    @SerialName(value = "status")
    val callStatus: String? = null,
    @CreatorTier
    val tier: Int? = null,
    val category: List<String>? = null,
    @SerialName(value = "priLang")
    val primaryLanguage: String? = null,
    @SerialName(value = "secLang")
    val secondaryLanguage: String? = null,
    @SerialName(value = "loc")
    val location: String? = null,
    @SerialName(value = "info")
    val info: String? = null,
    @SerialName(value = "sessionid")
    val sessionId: Long? = null,
    val tag: String? = null,
    @SerialName(value = "dsc")
    val description: String? = null
) {
    /**
     * Convert to local entity, filling missing values with defaults.
     */
    fun toLocal(): HostDataLocal {
        // Fallback example: id null gives -1, rating 4.5f gives "4.5" through Float.toString while
        // a null rating gives "0", and a null name gives "Example user".
        return HostDataLocal(
            id = this.id ?: -1,
            age = this.age ?: 0,
            rating = this.rating?.toString() ?: "0",
            avatar = this.avatar ?: "",
            name = this.name ?: "Example user",
            rate = this.rate ?: 0f,
            rateBeforeDiscount = this.rateBeforeDiscount ?: 0f,
            currency = this.currency?: "",
            status = this.callStatus ?: "",
            tier = this.tier?: 0,
            category = this.category ?: listOf(),
            primaryLanguage = this.primaryLanguage ?: "",
            secondaryLanguage = this.secondaryLanguage ?: "",
            location = this.location ?: "",
            info = this.info ?: "",
            sessionId = this.sessionId ?: 0,
            tag = this.tag ?: "",
            description = this.description ?: ""
        )
    }

    /**
     * Convert to OnlineHostLocal.
     * Derives the presence level and status color from the call status.
     */
    fun toOnlineHostLocal(): OnlineHostLocal {
        // A null status becomes an empty string, so presenceCode always gets a non-null receiver
        // and statusText is empty rather than null.
        val status = callStatus ?: ""
        // The presence is computed once and fed to both status and statusColor, so the code and
        // its color cannot disagree.
        val presence = status.presenceCode()
        return OnlineHostLocal(
            id = this.id ?: -1,
            age = this.age ?: 0,
            rating = this.rating?.toString() ?: "0",
            avatar = this.avatar ?: "",
            name = this.name ?: "Example user",
            rate = this.rate ?: 0f,
            rateBeforeDiscount = this.rateBeforeDiscount ?: 0f,
            currency = this.currency ?: "",
            tier = this.tier ?: 0,
            category = this.category ?: listOf(),
            primaryLanguage = this.primaryLanguage ?: "",
            secondaryLanguage = this.secondaryLanguage ?: "",
            location = this.location ?: "",
            info = this.info ?: "",
            statusText = status,
            statusColor = presence.statusColor(),
            status = presence,
            tag = this.tag ?: "",
            description = this.description ?: ""
        )
    }
}
