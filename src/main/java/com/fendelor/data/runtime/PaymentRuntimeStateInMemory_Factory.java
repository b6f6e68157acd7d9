/*
 * Builds PaymentRuntimeStateInMemory instances for Dagger from a provider of DataStoreManager.
 * create wraps the provider in a new factory, and each get call fetches a DataStoreManager from it
 * and passes it to newInstance. newInstance calls the constructor directly, so code already
 * holding a DataStoreManager can skip the factory.
 */
package com.fendelor.data.runtime;

import com.fendelor.utilities.manager.DataStoreManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PaymentRuntimeStateInMemory_Factory implements Factory<PaymentRuntimeStateInMemory> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  /**
   * Private, so the only way to get a factory is create, which makes a new one each time it is
   * called.
   */
  private PaymentRuntimeStateInMemory_Factory(
      Provider<DataStoreManager> dataStoreManagerProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public PaymentRuntimeStateInMemory get() {
    // The DataStoreManager is requested at get time, not when the factory is created, so each
    // state object gets whatever the provider yields then.
    return newInstance(dataStoreManagerProvider.get());
  }

  public static PaymentRuntimeStateInMemory_Factory create(
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new PaymentRuntimeStateInMemory_Factory(dataStoreManagerProvider);
  }

  public static PaymentRuntimeStateInMemory newInstance(DataStoreManager dataStoreManager) {
    return new PaymentRuntimeStateInMemory(dataStoreManager);
  }
}
