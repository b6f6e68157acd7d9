/*
 * Builds UserPreferencesSerializer objects for Dagger. The serializer needs no dependencies, so
 * one shared factory instance is enough, and it is held in a nested holder class.
 */
package com.fendelor.domain.dataStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserPreferencesSerializer_Factory implements Factory<UserPreferencesSerializer> {
  @Override
  public UserPreferencesSerializer get() {
    // The factory is shared, but each get() still returns a new serializer.
    return newInstance();
  }

  public static UserPreferencesSerializer_Factory create() {
    // Returns the same factory object on every call. It is created when InstanceHolder is first
    // initialized, which is the first time INSTANCE is read.
    return InstanceHolder.INSTANCE;
  }

  public static UserPreferencesSerializer newInstance() {
    return new UserPreferencesSerializer();
  }

  public static final class InstanceHolder {
    static final UserPreferencesSerializer_Factory INSTANCE = new UserPreferencesSerializer_Factory();

    private InstanceHolder() {}
  }
}
