/*
 * Plain value holder pairing an interest label and numeric id with its selection flag.
 */
package com.fendelor.data.local.profile

data class CreatorInterestsDataLocal(
    val interest: String,
    val isSelected: Boolean,
    val interestId: Int
)
