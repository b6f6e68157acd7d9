package com.fendelor.chat.viewmodel

/**
 * Tag and key are taken from nanoTime at construction, so each notice is its own list item;
 * equality and hash use only message.
 */
class RechargeMessageUiData(
    val message: String
) : ChatMessageUiData(
    tag = "${System.nanoTime()}",
    key = "${System.nanoTime()}RECHARGE"
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is RechargeMessageUiData) {
            return false
        }

        if (message != other.message) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        return message.hashCode()
    }

    override fun toString(): String {
        return "RechargeMessageUiData(message=$message)"
    }
}
