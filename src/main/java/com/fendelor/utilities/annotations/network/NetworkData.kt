package com.fendelor.utilities.annotations.network

/**
 * Annotation for marking data related to network communications.
 * Used to ensure only valid network data types are used.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.TYPE)
annotation class NetworkData()
{
    /**
     * No constants, and SOURCE retention means it is absent at runtime.
     */
    companion object
}
