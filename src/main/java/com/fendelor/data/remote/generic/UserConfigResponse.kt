/*
 * Decodes a name/value pair from the serialized keys "name" and "value" and converts it into a
 * UserConfigLocal.
 */
package com.fendelor.data.remote.generic

import com.fendelor.data.local.generic.UserConfigLocal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserConfigResponse(
    @SerialName("name")
    val userConfigName: String? = null,
    @SerialName("value")
    val userConfigValue: String? = null
){
    /**
     * A missing or null name or value becomes an empty string.
     */
    fun toLocal()= UserConfigLocal(
        name = userConfigName ?: "" ,
        value = userConfigValue ?:""
    )

}
