/*
 * A named tab whose selection flag can change, starting unselected.
 */
package com.fendelor.data.local.home

data class TabTag(
    val name: String,
    var isSelected: Boolean = false
)
