/*
 * Creates UiFeatureFlagsStoreInMemory objects for Dagger with no inputs. create returns the single
 * factory kept in the nested holder class, and get or newInstance builds a separate store on every
 * call.
 */
package com.fendelor.data.runtime;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UiFeatureFlagsStoreInMemory_Factory implements Factory<UiFeatureFlagsStoreInMemory> {
  @Override
  public UiFeatureFlagsStoreInMemory get() {
    return newInstance();
  }

  public static UiFeatureFlagsStoreInMemory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UiFeatureFlagsStoreInMemory newInstance() {
    return new UiFeatureFlagsStoreInMemory();
  }

  public static final class InstanceHolder {
    /**
     * The JVM initializes InstanceHolder, and so this field, only when create first runs, making
     * the shared factory lazy and created once.
     */
    static final UiFeatureFlagsStoreInMemory_Factory INSTANCE = new UiFeatureFlagsStoreInMemory_Factory();

    private InstanceHolder() {
    }
  }
}
