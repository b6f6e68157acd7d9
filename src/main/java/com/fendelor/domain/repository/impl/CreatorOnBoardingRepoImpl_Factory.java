/*
 * Dagger factory that builds a CreatorOnBoardingRepoImpl from a CreatorOnBoardingApi. create keeps
 * the provider, and get resolves the API and passes it to newInstance, which calls the
 * constructor, so each get returns a fresh repo.
 */
package com.fendelor.domain.repository.impl;

import com.fendelor.domain.apiService.onboarding.CreatorOnBoardingApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CreatorOnBoardingRepoImpl_Factory implements Factory<CreatorOnBoardingRepoImpl> {
    private final Provider<CreatorOnBoardingApi> creatorOnBoardingApiProvider;

    private CreatorOnBoardingRepoImpl_Factory(
            Provider<CreatorOnBoardingApi> creatorOnBoardingApiProvider) {
        this.creatorOnBoardingApiProvider = creatorOnBoardingApiProvider;
    }

    @Override
    public CreatorOnBoardingRepoImpl get() {
        // The API is fetched on each get call and not held by the factory, so no repo or API
        // instance survives between calls.
        return newInstance(creatorOnBoardingApiProvider.get());
    }

    public static CreatorOnBoardingRepoImpl_Factory create(
            Provider<CreatorOnBoardingApi> creatorOnBoardingApiProvider) {
        return new CreatorOnBoardingRepoImpl_Factory(creatorOnBoardingApiProvider);
    }

    /**
     * Static entry for building the repo from an API already in hand.
     */
    public static CreatorOnBoardingRepoImpl newInstance(CreatorOnBoardingApi creatorOnBoardingApi) {
        return new CreatorOnBoardingRepoImpl(creatorOnBoardingApi);
    }
}
