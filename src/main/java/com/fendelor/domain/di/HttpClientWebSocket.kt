/*
 * Qualifier that selects the CIO WebSocket HttpClient instead of the regular one.
 */
package com.fendelor.domain.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class HttpClientWebSocket
