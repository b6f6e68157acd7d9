package com.fendelor.home.helpers

import androidx.compose.runtime.compositionLocalOf
import com.fendelor.home.viewmodel.user.UserHomeBaseViewModel

/**
 * The user home view model the activity shares (MainActivity's userHomeViewModel). Reading this
 * without a CompositionLocalProvider that supplies one throws at runtime.
 */
val LocalSharedViewModel = compositionLocalOf<UserHomeBaseViewModel> {
    error("No SharedViewModel found!")
}
