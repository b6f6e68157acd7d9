/*
 * Pairs an integer index with a host that may be null.
 */
package com.fendelor.data.data.others

import com.fendelor.data.local.home.HostDataLocal

data class HostAndIndex(
    val index: Int,
    val hostData: HostDataLocal?
)
