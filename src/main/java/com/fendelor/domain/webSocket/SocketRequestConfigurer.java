/*
 * Wraps a string and a kind flag as a Kotlin one-argument function. invoke hands the string to one
 * of two static helpers in SocketManager$init$2.
 */
package com.fendelor.domain.webSocket;

import io.ktor.client.request.HttpRequestBuilder;
import io.ktor.http.HeadersBuilder;

import kotlin.jvm.functions.Function1;

public final class SocketRequestConfigurer implements Function1 {
    // 0 configures headers, any other value configures the request
    public final int kind;

    public SocketRequestConfigurer(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    public final String value;

    @Override
    public final Object invoke(Object obj) {
        // A nonzero kind expects an HttpRequestBuilder and kind 0 expects a HeadersBuilder;
        // passing the other type throws ClassCastException at the cast.
        if (kind != 0) {
            return SocketManager$init$2.applyAuthHeaders(value, (HttpRequestBuilder) obj);
        }
        return SocketManager$init$2.addHeaders(value, (HeadersBuilder) obj);
    }
}
