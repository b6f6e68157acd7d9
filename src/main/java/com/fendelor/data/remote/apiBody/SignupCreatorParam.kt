/*
 * Serializable payload of a name, birth date, gender and avatar, plus two optional language ids
 * that default to null when not given.
 */
package com.fendelor.data.remote.apiBody

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName keys, not the property names, appear in encoded output, so renaming a property
 * leaves the wire format unchanged.
 */
@Serializable
data class SignupCreatorParam(
  @SerialName("nm") val name: String,
  @SerialName("dob") val dob: String,
  @SerialName("gnd") val gender: String,
  @SerialName("avt") val avatar: String,
  @SerialName("priLang") val primaryLanguageId: Long? = null,
  @SerialName("secLang") val secondaryLanguageId: Long? = null,
)
