/*
 * Pagination options: buffer size and which automatic loads run.
 */
package com.fendelor.domain.database.entities.chat

data class PaginationConfig(
    val buffer: Int = 2,
    val enableAutoPrepend: Boolean = false,
    val enableAutoAppend: Boolean = true,
    val enableInitialLoad: Boolean = false
)
