/*
 * Produces SessionManagerInMemory objects for Dagger with no dependencies. create returns one
 * shared factory from the nested holder, while get and newInstance construct a new session manager
 * on each call.
 */
package com.fendelor.data.runtime;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SessionManagerInMemory_Factory implements Factory<SessionManagerInMemory> {
  @Override
  public SessionManagerInMemory get() {
    return newInstance();
  }

  public static SessionManagerInMemory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SessionManagerInMemory newInstance() {
    return new SessionManagerInMemory();
  }

  public static final class InstanceHolder {
    /**
     * Created the first time create reads it, since the JVM defers initializing InstanceHolder
     * until then, so only one factory ever exists.
     */
    static final SessionManagerInMemory_Factory INSTANCE = new SessionManagerInMemory_Factory();

    private InstanceHolder() {
    }
  }
}
