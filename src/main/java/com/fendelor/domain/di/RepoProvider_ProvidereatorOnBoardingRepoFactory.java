/*
 * Dagger factory that builds a CreatorOnBoardingRepo by fetching a CreatorOnBoardingApi from its
 * provider and passing it to RepoProvider.INSTANCE.providereatorOnBoardingRepo. create only wraps
 * the provider. get resolves the API on each call and returns the module's result after passing it
 * through Preconditions.b.
 */
package com.fendelor.domain.di;

import com.fendelor.domain.apiService.onboarding.CreatorOnBoardingApi;
import com.fendelor.domain.repository.repo.CreatorOnBoardingRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@ScopeMetadata
@DaggerGenerated
public final class RepoProvider_ProvidereatorOnBoardingRepoFactory implements Factory<CreatorOnBoardingRepo> {
    private final Provider<CreatorOnBoardingApi> creatorOnBoardingApiProvider;

    private RepoProvider_ProvidereatorOnBoardingRepoFactory(
            Provider<CreatorOnBoardingApi> creatorOnBoardingApiProvider) {
        this.creatorOnBoardingApiProvider = creatorOnBoardingApiProvider;
    }

    @Override
    public CreatorOnBoardingRepo get() {
        // Nothing is cached here: each get asks the provider again and calls the module method
        // again.
        return providereatorOnBoardingRepo(creatorOnBoardingApiProvider.get());
    }

    public static RepoProvider_ProvidereatorOnBoardingRepoFactory create(
            Provider<CreatorOnBoardingApi> creatorOnBoardingApiProvider) {
        return new RepoProvider_ProvidereatorOnBoardingRepoFactory(creatorOnBoardingApiProvider);
    }

    /**
     * Static, so callers that already hold an API instance can get the repo without a factory
     * object.
     */
    public static CreatorOnBoardingRepo providereatorOnBoardingRepo(CreatorOnBoardingApi creatorOnBoardingApi) {
        CreatorOnBoardingRepo repo = RepoProvider.INSTANCE.providereatorOnBoardingRepo(creatorOnBoardingApi);
        Preconditions.b(repo);
        return repo;
    }
}
