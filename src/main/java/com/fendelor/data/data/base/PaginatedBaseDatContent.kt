/*
 * Serializable generic wrapper holding a page's items in a nullable content list.
 */
package com.fendelor.data.data.base

import kotlinx.serialization.Serializable

@Serializable
data class PaginatedBaseDatContent<T>(
    val content: List<T>?
)
