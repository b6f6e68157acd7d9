package com.fendelor.commonui.composable

import androidx.compose.runtime.Composable

/**
 * Empty composable for a header slot that shows nothing.
 */
val baseHeaderLambda: @Composable () -> Unit = {}
