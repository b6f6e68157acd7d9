package com.prirador.v2.android.sdk.network.model

/**
 * Status of a transaction (polling, verify OTP, verify code, SNA status).
 */
data class TransactionStatusResponse(
    val authDetail: AuthDetail?,
    val oneTap: OneTap?,
    val quantumLeap: QuantumLeap?
)

data class AuthDetail(
    val status: String?,
    val communicationMode: String?,
    val communicationDelivered: Boolean,
    val channel: String?,
    val token: String?,
    val errorDetails: String?,
    val user: User?
)

data class User(
    val uid: String?
)
