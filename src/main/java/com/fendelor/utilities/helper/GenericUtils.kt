/*
 * Computes a layout size from a column count by pairing columns into rows and adding item sizes,
 * gaps and fixed padding.
 */
package com.fendelor.utilities.helper

internal fun computeLayoutHeight(maxLSColumns: Int?): Int {
    return try {
        val rowItemWidth = 70
        val rowHorizontalSpacing = 12
        val layoutVerticalPadding = 120

        // Null or fewer than 4 becomes 4. For example, 4 columns give 2 rows, so 2*70 + 12 + 120 =
        // 272.
        val columns = (maxLSColumns ?: 4).coerceAtLeast(4)
        val rows = ((columns + 1) / 2)
        val width =
            rows * rowItemWidth + rowHorizontalSpacing * (rows - 1) + layoutVerticalPadding
        width
    } catch (e: Exception) {
        e.printStackTrace()
        return 350
    }
}
