/*
 * Pairs an abandoned recharge pack with its source and a pending flag.
 */
package com.fendelor.data.runtime

import com.fendelor.data.RechargePack

data class AbandonedPayment(
  val pack: RechargePack?,
  val source: String?,
  val isPending: Boolean,
)
