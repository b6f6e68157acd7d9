/*
 * Serializable payload holding one optional rid, keyed rid in the JSON.
 */
package com.fendelor.data.remote.freshdesk

import kotlinx.serialization.Serializable

@Serializable
data class PostRestoreid(val rid:String? = null)
