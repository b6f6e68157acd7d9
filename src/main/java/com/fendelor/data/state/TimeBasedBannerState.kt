/*
 * Immutable value holder grouping four strings for one banner's display.
 */
package com.fendelor.data.state

data class TimeBasedBannerState(
    val title: String,
    val expiresIn: String,
    val imageUrl: String,
    val skuCode: String
)
