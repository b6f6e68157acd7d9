/*
 * Holds the three load decisions read by PaginatedLazyColumn's collector.
 */
package com.fendelor.chat.screens.common

internal data class PaginationTriggers(
    val shouldInitialLoad: Boolean,
    val shouldPrepend: Boolean,
    val shouldAppend: Boolean
)
