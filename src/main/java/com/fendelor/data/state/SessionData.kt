/*
 * Holds session flags; didCheckForHomeOffer is false in a new SessionData.
 */
package com.fendelor.data.state

data class SessionData(
    val didCheckForHomeOffer: Boolean = false
)
