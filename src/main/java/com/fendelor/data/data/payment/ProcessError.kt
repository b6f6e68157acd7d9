package com.fendelor.data.data.payment

/**
 * This model object represents a process error
 * @param isError = Boolean flag which will determine if error or non-error in response
 * @param errorCode = code identifying the error
 * @param errorMsg = message describing the error
 */
data class ProcessError(
    val isError: Boolean,
    val errorCode: String,
    val errorMsg: String
)
