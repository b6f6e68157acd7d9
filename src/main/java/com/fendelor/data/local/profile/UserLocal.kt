/*
 * Holds one locally kept user record; defaults describe an unidentified user: id -1, verification
 * PENDING, role GUEST, online and chat off.
 */
package com.fendelor.data.local.profile

import androidx.compose.runtime.Immutable

/**
 * Marks every field stable for Compose so equal instances can skip recomposition; all fields are
 * vals, so changes go through copy().
 */
@Immutable
data class UserLocal(
    val userId: Long = -1L,
    val username: String = "",
    val name: String = "",
    val dateOfBirth: String = "",
    val gender: String = "",
    val mobile: String = "",
    val avatar: String = "",
    val isVerified: String = "PENDING",
    val role: String = "GUEST",
    val enableOnline: Boolean = false,
    val enableChat: Boolean = false,
    val primaryLanguage: String = "",
    val blockedReason: String = "",
    val pageSource: String = "",
)
