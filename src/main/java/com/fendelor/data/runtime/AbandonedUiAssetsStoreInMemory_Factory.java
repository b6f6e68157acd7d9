/*
 * Creates AbandonedUiAssetsStoreInMemory objects for Dagger with no dependencies. create returns
 * one shared factory kept in a nested holder class, while get and newInstance construct a new
 * store on every call.
 */
package com.fendelor.data.runtime;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AbandonedUiAssetsStoreInMemory_Factory implements Factory<AbandonedUiAssetsStoreInMemory> {
  @Override
  public AbandonedUiAssetsStoreInMemory get() {
    return newInstance();
  }

  public static AbandonedUiAssetsStoreInMemory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AbandonedUiAssetsStoreInMemory newInstance() {
    return new AbandonedUiAssetsStoreInMemory();
  }

  public static final class InstanceHolder {
    /**
     * Set when InstanceHolder is first initialized, which the JVM defers until create first reads
     * it, so this factory is made lazily and only once.
     */
    static final AbandonedUiAssetsStoreInMemory_Factory INSTANCE = new AbandonedUiAssetsStoreInMemory_Factory();

    private InstanceHolder() {
    }
  }
}
