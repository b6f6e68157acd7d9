/*
 * Serializable response envelope wrapping paginated content; code, message and data all default to
 * null.
 */
package com.fendelor.data.data.base

import com.fendelor.data.data.annotations.HttpCodes
import kotlinx.serialization.Serializable

@Serializable
data class PaginatedBaseData<T>(
    @HttpCodes val code: Int? = null,
    val message: String? = null,
    val data: PaginatedBaseDatContent<T>? = null
)
