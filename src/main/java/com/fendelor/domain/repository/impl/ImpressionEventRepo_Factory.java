/*
 * Dagger factory that builds an ImpressionEventRepo around a TelemetryApi. create stores the API
 * provider, and get resolves it and passes it to newInstance, which calls the constructor.
 */
package com.fendelor.domain.repository.impl;

import com.fendelor.domain.apiService.telemetry.TelemetryApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ImpressionEventRepo_Factory implements Factory<ImpressionEventRepo> {
    private final Provider<TelemetryApi> telemetryApiProvider;

    private ImpressionEventRepo_Factory(
            Provider<TelemetryApi> telemetryApiProvider) {
        this.telemetryApiProvider = telemetryApiProvider;
    }

    @Override
    public ImpressionEventRepo get() {
        // The provider is queried on each call and nothing is cached, so every call yields a new
        // repo object.
        return newInstance(telemetryApiProvider.get());
    }

    public static ImpressionEventRepo_Factory create(
            Provider<TelemetryApi> telemetryApiProvider) {
        return new ImpressionEventRepo_Factory(telemetryApiProvider);
    }

    /**
     * Static, so the repo can be built from a TelemetryApi without a factory instance.
     */
    public static ImpressionEventRepo newInstance(TelemetryApi telemetryApi) {
        return new ImpressionEventRepo(telemetryApi);
    }
}
