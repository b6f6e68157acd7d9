/*
 * Supplies GetCustomerIdUseCase objects to Dagger, backed by a provider of DataStoreManager.
 * create only stores that provider. get asks it for the store manager on each call and passes the
 * result to newInstance, which constructs the use case.
 */
package com.fendelor.domain.useCase;

import com.fendelor.utilities.manager.DataStoreManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GetCustomerIdUseCase_Factory implements Factory<GetCustomerIdUseCase> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private GetCustomerIdUseCase_Factory(Provider<DataStoreManager> dataStoreManagerProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public GetCustomerIdUseCase get() {
    return newInstance(dataStoreManagerProvider.get());
  }

  public static GetCustomerIdUseCase_Factory create(
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new GetCustomerIdUseCase_Factory(dataStoreManagerProvider);
  }

  // Static entry point that builds the use case from a DataStoreManager already in hand, without
  // going through the provider.
  public static GetCustomerIdUseCase newInstance(DataStoreManager dataStoreManager) {
    return new GetCustomerIdUseCase(dataStoreManager);
  }
}
