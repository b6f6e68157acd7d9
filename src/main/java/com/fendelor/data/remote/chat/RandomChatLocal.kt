/*
 * Holds a random chat partner's profile and session fields and reduces them to a compact host
 * record.
 */
package com.fendelor.data.remote.chat

data class RandomChatLocal(
val userId: Long,
val sessionId: Long,
val age: Int,
val rating: Float,
val avatar: String,
val name: String,
val rate: Double,
val currency: String,
val status: String,
val tier: Int,
val category: String,
val info: String,
    val rbd: String,
    val primaryLanguage: String,
    val secondaryLanguage: String,
    val location: String

){
    fun toChatHostMini():ChatHostMini{
        // Rate narrows from Double to Float, possibly losing precision.
        return ChatHostMini(userId,name,rate.toFloat(),avatar)
    }
}
