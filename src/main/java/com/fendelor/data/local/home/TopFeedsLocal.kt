/*
 * Groups a titled feed section with the online hosts it lists.
 */
package com.fendelor.data.local.home

data class TopFeedsLocal(
    val title: String,
    val hosts: List<OnlineHostLocal>
)
