/*
 * Groups a first-message flag, a list of Long prompts and a title.
 */
package com.fendelor.chat.viewmodel

data class FireTimeSendAudioData(
    val isMessageFirstTime: Boolean,
    val promptList: List<Long>,
    val title: String
)
