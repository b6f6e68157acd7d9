/*
 * Helpers that unwrap a Result from a data call and map its value through a converter, with
 * extension forms that take the Result as receiver.
 */
package com.fendelor.domain.repository.base

import com.fendelor.utilities.exceptions.LocalConversionException
import com.fendelor.utilities.exceptions.UnKnowException

open class BaseConverter {
    /**
     * Throws the stored failure, or UnKnowException if there is none, so callers get R directly
     * instead of a Result.
     */
    fun <T, R> getInternalListResponse(response: Result<T>, converter: ((T) -> R)): R {
        if (response.isFailure) {
            throw response.exceptionOrNull() ?: UnKnowException()
        }
        val value: T = (response.getOrNull() as T)
        return converter.invoke(value)
    }

    /**
     * Unlike getInternalListResponse, failures stay inside the returned Result, and any converter
     * error becomes a LocalConversionException carrying the original message.
     */
    fun <T, R> getLocalResponse(response: Result<T?>, converter: ((T) -> R)): Result<R> {
        return runCatching {
            if (response.isFailure) {
                throw response.exceptionOrNull() ?: UnKnowException()
            }
            // A null value yields a null result instead of a conversion
            try {
                response.getOrNull()?.let { converter.invoke(it) } as R
            } catch (e: Exception) {
                throw LocalConversionException(e.message ?: "")
            }
        }
    }

    /**
     * The JvmName gives this extension its own JVM name, since its compiled signature would
     * otherwise clash with the two-argument member of the same name.
     */
    @JvmName("getInternalListResponseOf")
    fun <T, R> Result<T>.getInternalListResponse(converter: ((T) -> R)): R = getInternalListResponse(this, converter)

    @JvmName("getLocalResponseOf")
    fun <T, R> Result<T?>.getLocalResponse(converter: ((T) -> R)): Result<R> = getLocalResponse(this, converter)
}
