/*
 * Holds the parameters a message can carry, as one kotlinx.serialization data class. Every
 * property is nullable and defaults to null, so input that leaves out any key still decodes, with
 * that property left null.
 */
package com.fendelor.utilities.common.notification

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties marked with SerialName are read and written under the short key given there rather
 * than the property name; for example, the key gid fills groupKey and b1 fills leftButtonData.
 */
@Serializable
data class DefaultParams(
    val type: String? = null,
    val screen: String? = null,
    val title: String? = null,
    val body: String? = null,
    val payload: String? = null,
    val channelId: String? = null,
    val channelName: String? = null,
    val image: String? = null,
    val largeImage: String? = null,
    val isSilent: Boolean? = null,
    val ttl: Long? = null,
    @SerialName("gid")                 val groupKey: String? = null,
    @SerialName("campaign_id")         val campignId: String? = null,
    @SerialName("anly_lb")             val analyticlabel: String? = null,
    @SerialName("user_type")           val userType: Long? = null,
    @SerialName("b1")                  val leftButtonData: String? = null,
    @SerialName("b2")                  val rightButtonData: String? = null,
    @SerialName("ist")                 val isSticky: Boolean? = null,
    @SerialName("tclr")                val timerColor: String? = null,
    @SerialName("titClr")              val titleColor: String? = null,
    @SerialName("sTitClr")             val subTitleColor: String? = null
)
