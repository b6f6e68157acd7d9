/*
 * Required id and name pair; decoding fails when either key is absent.
 */
package com.fendelor.data.remote.profile

import kotlinx.serialization.Serializable

@Serializable
data class Filter(
    val id: Int,
    val name: String
)
