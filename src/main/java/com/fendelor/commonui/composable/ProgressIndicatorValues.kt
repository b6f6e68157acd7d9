/*
 * Shared stroke width and size values for progress indicators, stored as plain floats.
 */
package com.fendelor.commonui.composable

object ProgressIndicatorValues {
  const val strokeWidth = 4f
  const val size = 48f
}
