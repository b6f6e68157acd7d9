/*
 * Runs one of eight Ktor configuration steps from KtorHelpers on the config object Ktor passes to
 * invoke; the selector given at construction picks the step. Each branch casts p1 to the type its
 * step expects, so a selector must be paired with the matching config block or invoke throws
 * ClassCastException.
 */
package com.fendelor.domain.di;

import com.fendelor.domain.interceptors.KtorHelpers;

import io.ktor.client.HttpClientConfig;
import io.ktor.client.plugins.DefaultRequest;
import io.ktor.client.plugins.auth.AuthConfig;
import io.ktor.client.plugins.auth.providers.BearerAuthConfig;
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig;
import io.ktor.http.HeadersBuilder;

import kotlin.jvm.functions.Function1;

/** Ktor configuration lambda; {@code selector} picks which configuration step is run. */
public final class KtorConfigurer implements Function1 {

    /**
     * Values 0 to 6 map to distinct steps; any other value, negatives included, falls through to
     * the bearer auth step.
     */
    public final int selector;

    public final KtorHelpers helpers;

    public KtorConfigurer(KtorHelpers helpers, int selector) {
        this.selector = selector;
        this.helpers = helpers;
    }

    @Override
    public final Object invoke(Object p1) {
        return switch (selector) {
            // Only case 0 calls an instance method on helpers; every other case passes helpers to
            // a static KtorHelpers method.
            case 0 -> helpers.addWebSocket((HttpClientConfig) p1);
            case 1 -> KtorHelpers.applyDefaultRequest(helpers, (DefaultRequest.DefaultRequestBuilder) p1);
            case 2 -> KtorHelpers.androidGoogleSignInParams(helpers, (ContentNegotiationConfig) p1);
            case 3 -> KtorHelpers.configureAuth(helpers, (AuthConfig) p1);
            case 4 -> KtorHelpers.appendHeaders(helpers, (HeadersBuilder) p1);
            case 5 -> KtorHelpers.appendExtraHeaders(helpers, (HeadersBuilder) p1);
            case 6 -> KtorHelpers.configureClient(helpers, (HttpClientConfig) p1);
            default -> KtorHelpers.configureBearerAuth(helpers, (BearerAuthConfig) p1);
        };
    }
}
