/*
 * Dagger factory for GenericRepoImpl, which needs a GenericApi, an AuthApi and a
 * CFileLinkProvider. create stores the three providers. get resolves them in that order and hands
 * them to newInstance, which calls the constructor. Nothing is cached, so each get returns a new
 * GenericRepoImpl.
 */
package com.fendelor.domain.repository.impl;

import com.fendelor.domain.apiService.AuthApi;
import com.fendelor.domain.apiService.GenericApi;
import com.fendelor.utilities.linkProvider.CFileLinkProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GenericRepoImpl_Factory implements Factory<GenericRepoImpl> {
    private final Provider<GenericApi> genericApiProvider;

    private final Provider<AuthApi> authApiProvider;

    private final Provider<CFileLinkProvider> cFileLinkProvider;

    private GenericRepoImpl_Factory(
            Provider<GenericApi> genericApiProvider,
            Provider<AuthApi> authApiProvider,
            Provider<CFileLinkProvider> cFileLinkProvider) {

        this.genericApiProvider = genericApiProvider;
        this.authApiProvider = authApiProvider;
        this.cFileLinkProvider = cFileLinkProvider;

    }

    @Override
    public GenericRepoImpl get() {
        // Providers are invoked left to right in constructor order, so an exception from the
        // GenericApi provider stops the other two from being resolved.
        return newInstance(genericApiProvider.get(), authApiProvider.get(), cFileLinkProvider.get());
    }

    public static GenericRepoImpl_Factory create(
            Provider<GenericApi> genericApiProvider,
            Provider<AuthApi> authApiProvider,
            Provider<CFileLinkProvider> cFileLinkProvider) {
        return new GenericRepoImpl_Factory(genericApiProvider, authApiProvider, cFileLinkProvider);
    }

    /**
     * Static path for callers that already hold all three dependencies.
     */
    public static GenericRepoImpl newInstance(GenericApi genericApi, AuthApi authApi, CFileLinkProvider cFileLinkProvider) {
        return new GenericRepoImpl(genericApi, authApi, cFileLinkProvider);
    }
}
