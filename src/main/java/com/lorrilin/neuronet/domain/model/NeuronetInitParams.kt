/*
 * Pairs an Android Context with a NeuronetConfig as one value.
 */
package com.lorrilin.neuronet.domain.model

import android.content.Context

data class NeuronetInitParams(
    val context: Context,
    val config: NeuronetConfig
)
