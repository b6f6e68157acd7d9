/*
 * Holds one online host's display data, including a numeric status and its Compose color, and
 * converts it into the HostDataLocal model.
 */
package com.fendelor.data.local.home

import androidx.compose.ui.graphics.Color

/**
 * tag and description default to empty strings, so callers may omit them.
 */
data class OnlineHostLocal(
    val id: Long,
    val age: Int,
    val rating: String,
    val avatar: String,
    val name: String,
    val rate: Float,
    val rateBeforeDiscount: Float,
    val currency: String,
    val statusText: String,
    val tier: Int,
    val category: List<String>,
    val primaryLanguage: String,
    val secondaryLanguage: String,
    val location: String,
    val info: String,
    val status: Int,
    val statusColor: Color,
    val tag: String = "",
    val description: String = ""
) {

    /**
     * Copies each field by name, except that HostDataLocal's status receives the statusText
     * string; the numeric status and statusColor are not carried over.
     */
    fun toHostDataLocal(): HostDataLocal {
        return HostDataLocal(
            id = id,
            age = age,
            rating = rating,
            avatar = avatar,
            name = name,
            rate = rate,
            rateBeforeDiscount = rateBeforeDiscount,
            currency = currency,
            status = statusText,
            tier = tier,
            category = category,
            primaryLanguage = primaryLanguage,
            secondaryLanguage = secondaryLanguage,
            location = location,
            info = info,
            tag = tag,
            description = description
        )
    }
}
