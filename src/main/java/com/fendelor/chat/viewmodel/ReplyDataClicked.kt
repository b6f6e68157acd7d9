/*
 * Pairs a message id with its list position.
 */
package com.fendelor.chat.viewmodel

data class ReplyDataClicked(
    val messageId: String,
    val positionOfTheMessage: Int
) {
    /**
     * Defaults to an empty id and position -1.
     */
    constructor() : this("", -1)
}
