/*
 * Decodes an experiment entry from the serialized keys "exp" and "var" and maps it into a
 * UserExperiementLocal, putting default values in place of null fields.
 */
package com.fendelor.data.remote.generic

import com.fendelor.data.database.ExperimentNames
import com.fendelor.data.database.ExperimentValues
import com.fendelor.data.local.generic.UserExperiementLocal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserExperiementResponse(
    @SerialName("exp")
    @ExperimentNames
    val experimentNames: String?,
    @SerialName("var")
    @ExperimentValues
    val experiemntVariant:Int?
){
    /**
     * A null name becomes an empty string and a null variant becomes Int.MIN_VALUE.
     */
    fun toLocal(): UserExperiementLocal {
        return UserExperiementLocal(
                experimentNames ?: "",
                experiemntVariant ?: Int.MIN_VALUE
        )
    }

}
