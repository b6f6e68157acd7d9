/*
 * Plain holder that pairs a user's experiment entries with their named config entries.
 */
package com.fendelor.data.local.generic

data class ConfigLocal(
  val experiment: List<UserExperiementLocal>,
  val config: List<UserConfigLocal>,
)
