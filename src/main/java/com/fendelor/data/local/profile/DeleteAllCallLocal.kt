/*
 * Wraps a single Long count of deleted calls as one value.
 */
package com.fendelor.data.local.profile

data class DeleteAllCallLocal(
    val deleteCallCount: Long,
)
