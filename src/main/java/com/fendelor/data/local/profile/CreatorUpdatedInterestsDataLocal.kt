/*
 * Holds one record pairing a user id with an interest id.
 */
package com.fendelor.data.local.profile

data class CreatorUpdatedInterestsDataLocal(
    val id: Int,
    val userId: Int,
    val interestId: Int
)
