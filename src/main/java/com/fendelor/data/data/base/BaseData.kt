/*
 * Generic serializable response envelope whose fields all default to null, so keys missing from
 * the payload decode without error.
 */
package com.fendelor.data.data.base

import com.fendelor.data.data.annotations.HttpCodes
import kotlinx.serialization.Serializable

@Serializable
data class BaseData<T>(
    @HttpCodes
    val code: Int? = null,
    val message: String? = null,
    val data: T? = null
)
