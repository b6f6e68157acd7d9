/*
 * Creates AttributionTrackerInMemory objects for Dagger without dependencies. create always hands
 * back the single factory stored in the nested holder, whereas get and newInstance build a fresh
 * tracker every time they run.
 */
package com.fendelor.data.runtime;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AttributionTrackerInMemory_Factory implements Factory<AttributionTrackerInMemory> {
  @Override
  public AttributionTrackerInMemory get() {
    return newInstance();
  }

  public static AttributionTrackerInMemory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AttributionTrackerInMemory newInstance() {
    return new AttributionTrackerInMemory();
  }

  public static final class InstanceHolder {
    /**
     * The JVM initializes InstanceHolder only when create first reads this field, so the shared
     * factory is built lazily and exactly once.
     */
    static final AttributionTrackerInMemory_Factory INSTANCE = new AttributionTrackerInMemory_Factory();

    private InstanceHolder() {
    }
  }
}
