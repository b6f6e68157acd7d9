/*
 * Creates DataStoreManagerImpl objects for Dagger from an Android Context and a
 * UserPreferencesSerializer. create stores the two providers, and get() resolves them and passes
 * both to the DataStoreManagerImpl constructor through newInstance. Whether the serializer is
 * shared across managers depends on the provider that is passed in, because this factory neither
 * caches nor copies anything.
 */
package com.fendelor.domain.dataStore;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DataStoreManagerImpl_Factory implements Factory<DataStoreManagerImpl> {
  private final Provider<Context> contextProvider;

  /**
   * Supplies the serializer handed to each new DataStoreManagerImpl; the factory for that
   * serializer is in the same package.
   */
  private final Provider<UserPreferencesSerializer> userPreferencesSerializerProvider;

  private DataStoreManagerImpl_Factory(Provider<Context> contextProvider,
      Provider<UserPreferencesSerializer> userPreferencesSerializerProvider) {
    this.contextProvider = contextProvider;
    this.userPreferencesSerializerProvider = userPreferencesSerializerProvider;
  }

  @Override
  public DataStoreManagerImpl get() {
    // Context is resolved before the serializer, matching the constructor's parameter order. Each
    // call builds a new manager.
    return newInstance(contextProvider.get(), userPreferencesSerializerProvider.get());
  }

  public static DataStoreManagerImpl_Factory create(Provider<Context> contextProvider,
      Provider<UserPreferencesSerializer> userPreferencesSerializerProvider) {
    return new DataStoreManagerImpl_Factory(contextProvider, userPreferencesSerializerProvider);
  }

  /**
   * Direct construction path for callers that already hold both dependencies.
   */
  public static DataStoreManagerImpl newInstance(Context context,
      UserPreferencesSerializer userPreferencesSerializer) {
    return new DataStoreManagerImpl(context, userPreferencesSerializer);
  }
}
