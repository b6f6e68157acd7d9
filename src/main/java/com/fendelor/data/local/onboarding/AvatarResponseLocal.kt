/*
 * Holds a list of avatar entries, each kept as a plain String.
 */
package com.fendelor.data.local.onboarding

data class AvatarResponseLocal(
    val avatarList: List<String>
)
