/*
 * Carries only a message string, with no other payload fields.
 */
package com.fendelor.data.local.call

data class EmptyDataLocal(
    val message: String
)
