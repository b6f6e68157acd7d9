/*
 * Pagination load kinds, each paired with the cursor type sent; refresh sends none.
 */
package com.fendelor.domain.database.entities.chat

enum class PaginationState(val cursorType: String?) {
    REFRESH(null),
    PREPEND("next"),
    APPEND("prev")
}
