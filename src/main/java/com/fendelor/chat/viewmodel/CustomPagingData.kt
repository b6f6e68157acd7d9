/*
 * Chat list plus refresh, append and error flags, refreshing by default.
 */
package com.fendelor.chat.viewmodel

data class CustomPagingData(
    val isRefreshing: Boolean = true,
    val isAppending: Boolean = false,
    val isError: Boolean = false,
    val chatList: List<ChatMessageUiData?>
)
