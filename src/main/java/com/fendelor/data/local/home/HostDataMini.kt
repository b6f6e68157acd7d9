/*
 * A serializable host summary with the same four fields that toMini copies across.
 */
package com.fendelor.data.local.home

import kotlinx.serialization.Serializable

@Serializable
data class HostDataMini(
    val id: Long,
    val name: String,
    val age: Int,
    val avatar: String
)
