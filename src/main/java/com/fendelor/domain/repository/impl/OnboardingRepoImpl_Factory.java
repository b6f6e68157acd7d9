/*
 * Dagger factory for OnboardingRepoImpl, which takes an OnboardingApi and a DataStoreManager.
 * create stores both providers. get resolves them and passes them to newInstance, which calls the
 * constructor, so a new repo is built each time.
 */
package com.fendelor.domain.repository.impl;

import com.fendelor.domain.apiService.onboarding.OnboardingApi;
import com.fendelor.utilities.manager.DataStoreManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OnboardingRepoImpl_Factory implements Factory<OnboardingRepoImpl> {
    private final Provider<OnboardingApi> onboardingApiProvider;

    /**
     * Resolved only inside get, after the API provider.
     */
    private final Provider<DataStoreManager> dataStoreManagerProvider;

    private OnboardingRepoImpl_Factory(
            Provider<OnboardingApi> onboardingApiProvider,

            Provider<DataStoreManager> dataStoreManagerProvider) {
        this.onboardingApiProvider = onboardingApiProvider;
        this.dataStoreManagerProvider = dataStoreManagerProvider;
    }

    @Override
    public OnboardingRepoImpl get() {
        // API first, data store second, matching the constructor's parameter order; an exception
        // from the API provider leaves the data store provider uncalled.
        return newInstance(onboardingApiProvider.get(), dataStoreManagerProvider.get());
    }

    public static OnboardingRepoImpl_Factory create(
            Provider<OnboardingApi> onboardingApiProvider,
            Provider<DataStoreManager> dataStoreManagerProvider) {
        return new OnboardingRepoImpl_Factory(onboardingApiProvider, dataStoreManagerProvider);
    }

    /**
     * Static path for callers that already hold both dependencies.
     */
    public static OnboardingRepoImpl newInstance(OnboardingApi onboardingApi, DataStoreManager dataStoreManager) {
        return new OnboardingRepoImpl(onboardingApi, dataStoreManager);
    }
}
