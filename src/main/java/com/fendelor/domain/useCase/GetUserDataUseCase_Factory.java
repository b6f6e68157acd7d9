/*
 * Supplies GetUserDataUseCase objects to Dagger. A stored DataStoreManager provider is queried on
 * every get, and the manager it returns is handed to newInstance to construct a new use case.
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
public final class GetUserDataUseCase_Factory implements Factory<GetUserDataUseCase> {
  // Kept as a provider rather than a manager so the dependency is resolved lazily, once per get.
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private GetUserDataUseCase_Factory(Provider<DataStoreManager> dataStoreManagerProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public GetUserDataUseCase get() {
    return newInstance(dataStoreManagerProvider.get());
  }

  public static GetUserDataUseCase_Factory create(
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new GetUserDataUseCase_Factory(dataStoreManagerProvider);
  }

  public static GetUserDataUseCase newInstance(DataStoreManager dataStoreManager) {
    return new GetUserDataUseCase(dataStoreManager);
  }
}
