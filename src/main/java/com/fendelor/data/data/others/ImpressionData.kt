/*
 * Records one host's visibility as a full-visibility flag and a visible percentage.
 */
package com.fendelor.data.data.others

import com.fendelor.data.local.home.HostDataLocal

data class ImpressionData(
    val host: HostDataLocal,
    val isFullyVisible: Boolean,
    val visiblePercentage: Float
)
