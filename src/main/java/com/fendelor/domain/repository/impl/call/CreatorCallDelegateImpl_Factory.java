/*
 * Dagger factory that builds a CreatorCallDelegateImpl from a DataStoreManager and a
 * CreatorCallApi. create stores both providers, and each get reads them, data store first and then
 * the API, before newInstance calls the constructor.
 */
package com.fendelor.domain.repository.impl.call;

import com.fendelor.domain.apiService.call.CreatorCallApi;
import com.fendelor.utilities.manager.DataStoreManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CreatorCallDelegateImpl_Factory implements Factory<CreatorCallDelegateImpl> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<CreatorCallApi> callApiProvider;

  private CreatorCallDelegateImpl_Factory(Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<CreatorCallApi> callApiProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.callApiProvider = callApiProvider;
  }

  @Override
  public CreatorCallDelegateImpl get() {
    // Yields a new delegate on every call. The data store and API it receives are whatever the
    // providers return at that moment, so several delegates may share one data store.
    return newInstance(dataStoreManagerProvider.get(), callApiProvider.get());
  }

  public static CreatorCallDelegateImpl_Factory create(
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<CreatorCallApi> callApiProvider) {
    return new CreatorCallDelegateImpl_Factory(dataStoreManagerProvider, callApiProvider);
  }

  public static CreatorCallDelegateImpl newInstance(DataStoreManager dataStoreManager,
      CreatorCallApi callApi) {
    return new CreatorCallDelegateImpl(dataStoreManager, callApi);
  }
}
