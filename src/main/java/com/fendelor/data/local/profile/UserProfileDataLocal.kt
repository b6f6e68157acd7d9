/*
 * Carries one user's profile summary; no field has a default, so every caller must supply all
 * seven.
 */
package com.fendelor.data.local.profile

data class UserProfileDataLocal(
    val userId: Long,
    val name: String,
    val avatar: String,
    val dateOfBirth: String,
    val memberSince: String,
    val shareLink: String,
    val language: String,
)
