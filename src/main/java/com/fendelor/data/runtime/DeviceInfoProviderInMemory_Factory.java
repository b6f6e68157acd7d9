/*
 * Supplies DeviceInfoProviderInMemory objects to Dagger with no inputs. create returns a single
 * factory held in the nested holder class, and both get and newInstance call the no-argument
 * constructor anew on each call.
 */
package com.fendelor.data.runtime;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DeviceInfoProviderInMemory_Factory implements Factory<DeviceInfoProviderInMemory> {
  @Override
  public DeviceInfoProviderInMemory get() {
    return newInstance();
  }

  public static DeviceInfoProviderInMemory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceInfoProviderInMemory newInstance() {
    return new DeviceInfoProviderInMemory();
  }

  public static final class InstanceHolder {
    /**
     * Built when the JVM first initializes InstanceHolder, which happens on the first create call,
     * giving one lazily made shared factory.
     */
    static final DeviceInfoProviderInMemory_Factory INSTANCE = new DeviceInfoProviderInMemory_Factory();

    private InstanceHolder() {
    }
  }
}
