/*
 * Holds one user's id, name, avatar and date-of-birth string together.
 */
package com.fendelor.data.local.profile

data class EditProfileLocal(
    val userId: Long,
    val name: String,
    val avatar: String,
    val dateOfBirth: String
)
