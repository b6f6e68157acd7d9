/*
 * Records one experiment by name together with its integer experiment value.
 */
package com.fendelor.data.local.generic

data class UserExperiementLocal(
  val userExperimentName: String,
  val experimentValue: Int,
)
