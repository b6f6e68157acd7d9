/*
 * Dagger factory that builds a HomeRepoImpl from a HomeApi resolved on each get call; create
 * stores the provider and newInstance calls the constructor.
 */
package com.fendelor.domain.repository.impl;

import com.fendelor.domain.apiService.home.HomeApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HomeRepoImpl_Factory implements Factory<HomeRepoImpl> {
    private final Provider<HomeApi> homeApiProvider;

    private HomeRepoImpl_Factory(
            Provider<HomeApi> homeApiProvider) {

        this.homeApiProvider = homeApiProvider;

    }

    @Override
    public HomeRepoImpl get() {
        // The factory caches nothing, so each call constructs a new HomeRepoImpl around whatever
        // the provider returns.
        return newInstance(homeApiProvider.get());
    }

    public static HomeRepoImpl_Factory create(
            Provider<HomeApi> homeApiProvider) {
        return new HomeRepoImpl_Factory(homeApiProvider);
    }

    public static HomeRepoImpl newInstance(HomeApi homeApi) {
        return new HomeRepoImpl(homeApi);
    }
}
