/*
 * Builds WalletStateStoreInMemory objects for Dagger with no dependencies. create returns one
 * shared factory from the nested holder class, while get and newInstance make a new store on each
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
public final class WalletStateStoreInMemory_Factory implements Factory<WalletStateStoreInMemory> {
  @Override
  public WalletStateStoreInMemory get() {
    return newInstance();
  }

  public static WalletStateStoreInMemory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WalletStateStoreInMemory newInstance() {
    return new WalletStateStoreInMemory();
  }

  public static final class InstanceHolder {
    /**
     * Set up when create first reads InstanceHolder, because the JVM delays class initialization
     * until then, so the factory is built once.
     */
    static final WalletStateStoreInMemory_Factory INSTANCE = new WalletStateStoreInMemory_Factory();

    private InstanceHolder() {
    }
  }
}
