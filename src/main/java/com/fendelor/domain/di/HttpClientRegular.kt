/*
 * Qualifier that selects the regular OkHttp HttpClient instead of the WebSocket one.
 */
package com.fendelor.domain.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class HttpClientRegular
