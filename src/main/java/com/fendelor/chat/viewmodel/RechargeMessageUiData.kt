package com.fendelor.chat.viewmodel

/**
 * Tag is a nanoTime value taken at construction while key is always RECHARGE; equality and hash
 * use only message.
 */
class RechargeMessageUiData(
    val message: String
) : ChatMessageUiData(
    tag = "${System.nanoTime()}",
    key = "RECHARGE"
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
