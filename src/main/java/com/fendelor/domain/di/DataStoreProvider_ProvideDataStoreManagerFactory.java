/*
 * Supplies a DataStoreManager to the Dagger graph by taking a Context and a
 * UserPreferencesSerializer from their providers and handing them to DataStoreProvider. get
 * resolves both providers and delegates to the static provideDataStoreManager, which can also be
 * called directly with values already built.
 */
package com.fendelor.domain.di;

import android.content.Context;

import com.fendelor.domain.dataStore.UserPreferencesSerializer;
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
public final class DataStoreProvider_ProvideDataStoreManagerFactory implements Factory<DataStoreManager> {
  private final Provider<Context> contextProvider;

  private final Provider<UserPreferencesSerializer> userPreferencesSerializerProvider;

  private DataStoreProvider_ProvideDataStoreManagerFactory(Provider<Context> contextProvider,
      Provider<UserPreferencesSerializer> userPreferencesSerializerProvider) {
    this.contextProvider = contextProvider;
    this.userPreferencesSerializerProvider = userPreferencesSerializerProvider;
  }

  /**
   * No manager is kept here, so each get call resolves both providers again, context first, and
   * asks DataStoreProvider for a manager; any reuse depends on those providers and on
   * DataStoreProvider.
   */
  @Override
  public DataStoreManager get() {
    return provideDataStoreManager(contextProvider.get(), userPreferencesSerializerProvider.get());
  }

  /**
   * The constructor is private, so instances come only from this method.
   */
  public static DataStoreProvider_ProvideDataStoreManagerFactory create(
      Provider<Context> contextProvider,
      Provider<UserPreferencesSerializer> userPreferencesSerializerProvider) {
    return new DataStoreProvider_ProvideDataStoreManagerFactory(contextProvider, userPreferencesSerializerProvider);
  }

  /**
   * The manager returned by DataStoreProvider goes through Preconditions.b before it is returned.
   */
  public static DataStoreManager provideDataStoreManager(Context context,
      UserPreferencesSerializer userPreferencesSerializer) {
    DataStoreManager manager = DataStoreProvider.INSTANCE.provideDataStoreManager(context, userPreferencesSerializer);
    Preconditions.b(manager);
    return manager;
  }
}
