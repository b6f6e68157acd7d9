package com.fendelor.home.helpers

import androidx.compose.runtime.compositionLocalOf

/**
 * Reading this without a CompositionLocalProvider that supplies a HomeViewModel throws at runtime.
 */
val LocalSharedViewModel = compositionLocalOf<HomeViewModel> {
    error("No SharedViewModel found!")
}
