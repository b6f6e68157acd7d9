/*
 * Holds one config entry, with both its name and its value kept as strings.
 */
package com.fendelor.data.local.generic

data class UserConfigLocal(
  val name: String,
  val value: String,
)
