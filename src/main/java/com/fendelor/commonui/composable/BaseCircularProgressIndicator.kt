/*
 * Holds file-private size values for a circular progress indicator, taken from
 * ProgressIndicatorValues.
 */
package com.fendelor.commonui.composable

private val indicatorSize = ProgressIndicatorValues.size
private val indicatorStrokeWidth = ProgressIndicatorValues.strokeWidth
private val trackSize = ProgressIndicatorValues.size
