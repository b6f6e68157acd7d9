package com.fendelor.commonui.utility

import androidx.compose.runtime.compositionLocalOf

/**
 * The default is null, so a read with no provider above it yields null and callers must handle
 * that.
 */
val factoryLocalZero = compositionLocalOf<Any?> { null }

val factoryLocalOne = compositionLocalOf<Any?> { null }

val factoryLocalTwo = compositionLocalOf<Any?> { null }
