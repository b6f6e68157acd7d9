/*
 * Serializable pair of optional url and text; either may be null.
 */
package com.fendelor.data.data.payment

import kotlinx.serialization.Serializable

@Serializable
data class BottomNavItem(
    val url : String? = null,
    val text : String? = null
)
