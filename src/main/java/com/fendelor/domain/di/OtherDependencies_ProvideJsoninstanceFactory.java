/*
 * Hands out the Json instance from OtherDependencies; it needs no inputs, so one shared factory
 * object serves every request.
 */
package com.fendelor.domain.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.serialization.json.Json;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OtherDependencies_ProvideJsoninstanceFactory implements Factory<Json> {
  @Override
  public Json get() {
    return provideJsoninstance();
  }

  /**
   * The factory holds no state, so create always returns the same instance from InstanceHolder.
   */
  public static OtherDependencies_ProvideJsoninstanceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Json provideJsoninstance() {
    Json json = OtherDependencies.INSTANCE.provideJsoninstance();
    Preconditions.b(json);
    return json;
  }

  /**
   * The JVM initializes this nested class only when INSTANCE is first read, which builds the
   * shared factory lazily.
   */
  public static final class InstanceHolder {
    static final OtherDependencies_ProvideJsoninstanceFactory INSTANCE = new OtherDependencies_ProvideJsoninstanceFactory();

    private InstanceHolder() {
    }
  }
}
