package com.fendelor.commonui.composable

/** Snapshot of a scrollable's sizes and scroll position. */
private data class ScrollMetrics(
    val total: Int,
    val visible: Int,
    val scrollFraction: Float,
)
