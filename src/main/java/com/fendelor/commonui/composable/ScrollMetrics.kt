package com.fendelor.commonui.composable

/** Snapshot of a scrollable's sizes and scroll position. */
data class ScrollMetrics @JvmOverloads constructor(
    val total: Int = 0,
    val visible: Int = 0,
    val scrollFraction: Float,
    val canScroll: Boolean = visible < total,
    val indicatorHeightFraction: Float = if (total > 0) visible / total.toFloat() else 1f,
) {
    /** The visible size and the whole content size, as the drawer scales the thumb by them. */
    val viewportHeight: Float get() = visible.toFloat()
    val contentHeight: Float get() = total.toFloat()
}
