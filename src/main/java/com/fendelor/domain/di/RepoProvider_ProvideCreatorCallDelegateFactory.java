/*
 * Produces a CreatorCallDelegate from a DataStoreManager and a CreatorCallApi. create wraps the
 * two providers in a factory whose get resolves both and forwards them, in that order, to the
 * static provideCreatorCallDelegate. That method asks RepoProvider.INSTANCE for the delegate and
 * passes it through Preconditions.b before returning it.
 */
package com.fendelor.domain.di;

import com.fendelor.domain.apiService.call.CreatorCallApi;
import com.fendelor.domain.repository.repo.call.CreatorCallDelegate;
import com.fendelor.utilities.manager.DataStoreManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepoProvider_ProvideCreatorCallDelegateFactory implements Factory<CreatorCallDelegate> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  /**
   * Typed for CreatorCallApi, unlike the same-named field in the UserCallDelegate factory, which
   * takes a UserCallApi.
   */
  private final Provider<CreatorCallApi> callApiProvider;

  private RepoProvider_ProvideCreatorCallDelegateFactory(
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<CreatorCallApi> callApiProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.callApiProvider = callApiProvider;
  }

  @Override
  public CreatorCallDelegate get() {
    return provideCreatorCallDelegate(dataStoreManagerProvider.get(), callApiProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to obtain the factory. The providers are
   * kept exactly as passed.
   */
  public static RepoProvider_ProvideCreatorCallDelegateFactory create(
      Provider<DataStoreManager> dataStoreManagerProvider, Provider<CreatorCallApi> callApiProvider) {
    return new RepoProvider_ProvideCreatorCallDelegateFactory(dataStoreManagerProvider, callApiProvider);
  }

  public static CreatorCallDelegate provideCreatorCallDelegate(DataStoreManager dataStoreManager,
      CreatorCallApi callApi) {
    CreatorCallDelegate delegate = RepoProvider.INSTANCE.provideCreatorCallDelegate(dataStoreManager, callApi);
    Preconditions.b(delegate);
    return delegate;
  }
}
