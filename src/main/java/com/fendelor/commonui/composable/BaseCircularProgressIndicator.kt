package com.fendelor.commonui.composable

private val indicatorSize = ProgressIndicatorValues.IndicatorSize
private val indicatorStrokeWidth = ProgressIndicatorValues.StrokeWidth
/**
 * The track uses the indicator's size, so both draw at equal dimensions.
 */
private val trackSize = ProgressIndicatorValues.IndicatorSize
