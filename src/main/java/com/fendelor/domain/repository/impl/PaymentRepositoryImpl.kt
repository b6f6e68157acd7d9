package com.fendelor.domain.repository.impl

/**
 * Tag equal to the class name, visible only in this file.
 */
private const val TAG = "PaymentRepositoryImpl"
