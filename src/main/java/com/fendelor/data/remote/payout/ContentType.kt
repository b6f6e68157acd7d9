/*
 * Serializable enum naming three content kinds: paragraph, numbered section and bullet list.
 */
package com.fendelor.data.remote.payout

import kotlinx.serialization.Serializable

@Serializable
enum class ContentType {
    PARAGRAPH,
    NUMBERED_SECTION,
    BULLET_LIST
}
