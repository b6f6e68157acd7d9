/*
 * Fills in a Ktor DefaultRequest builder, either here or by handing it to KtorHelpers. Selector 0
 * sets the URL from token, declares and accepts JSON, then lets helpers add headers. Selector 1
 * passes the whole builder, with the same helpers and token, to
 * KtorHelpers.applyDefaultRequestFor.
 */
package com.fendelor.domain.di;

import com.fendelor.domain.interceptors.KtorHelpers;

import io.ktor.client.plugins.DefaultRequest;
import io.ktor.client.request.UtilsKt;
import io.ktor.http.ContentType;
import io.ktor.http.HttpMessagePropertiesKt;
import io.ktor.http.URLParserKt;

import kotlin.jvm.functions.Function1;

/** Default-request lambda; the constructor's argument order picks which configuration is applied. */
public final class DefaultRequestConfigurer implements Function1 {

    /**
     * Set once by a constructor to 0 or 1; invoke treats every value other than 0 as the
     * delegating branch.
     */
    public final int selector;

    public final KtorHelpers helpers;

    public final String token;

    /**
     * Argument order (helpers, token) sets selector 0, which runs KtorClientProvider's
     * defaultRequest block: token is the base URL each request starts from.
     */
    public DefaultRequestConfigurer(KtorHelpers helpers, String token) {
        this.selector = 0;
        this.helpers = helpers;
        this.token = token;
    }

    /**
     * Argument order (token, helpers) sets selector 1, so invoke passes the builder to
     * KtorHelpers.applyDefaultRequestFor instead of configuring it here.
     */
    public DefaultRequestConfigurer(String token, KtorHelpers helpers) {
        this.selector = 1;
        this.token = token;
        this.helpers = helpers;
    }

    @Override
    public final Object invoke(Object p1) {
        return switch (selector) {
            case 0 -> {
                // p1 must be a DefaultRequestBuilder; any other type throws ClassCastException.
                DefaultRequest.DefaultRequestBuilder builder = (DefaultRequest.DefaultRequestBuilder) p1;
                URLParserKt.takeFrom(builder.getUrl(), token);
                // Content-Type carries a UTF-8 charset parameter, while the Accept header set next
                // is plain JSON without it.
                HttpMessagePropertiesKt.contentType(
                        builder, ContentType.Application.INSTANCE.getJson().withParameter("charset", "UTF-8"));
                UtilsKt.accept(builder, ContentType.Application.INSTANCE.getJson());
                // Headers are added last, after the URL and the JSON headers, and this branch
                // returns whatever addHeaders returns.
                yield helpers.addHeaders(builder);
            }
            default -> KtorHelpers
                    .applyDefaultRequestFor(helpers, token, (DefaultRequest.DefaultRequestBuilder) p1);
        };
    }
}
