/*
 * Serializable argument pairing a host name with a welcome pack, marked stable so Compose can skip
 * recomposing unchanged values.
 */
package com.fendelor.data.data.args

import androidx.compose.runtime.Stable
import com.fendelor.data.WelcomePackDto
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class WelcomePackInputParams(
    val hostName: String,
    val welcomePack: WelcomePackDto
)
