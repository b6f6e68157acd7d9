/*
 * Dagger factory for SocketMessageCreator, which needs no dependencies, so one shared factory
 * instance serves all callers.
 */
package com.fendelor.domain.webSocket;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class SocketMessageCreator_Factory implements Factory<SocketMessageCreator> {
  @Override
  public SocketMessageCreator get() {
    return newInstance();
  }

  public static SocketMessageCreator_Factory create() {
    // Always returns the same factory held by InstanceHolder rather than allocating a new one.
    return InstanceHolder.INSTANCE;
  }

  public static SocketMessageCreator newInstance() {
    return new SocketMessageCreator();
  }

  // INSTANCE is created when this holder class is first initialised, which the JVM does once and
  // thread-safely.
  public static final class InstanceHolder {
    static final SocketMessageCreator_Factory INSTANCE = new SocketMessageCreator_Factory();

    private InstanceHolder() {}
  }
}
