/*
 * Dagger Factory for NotificationDeserializer whose get method throws NullPointerException on each
 * call and so never returns a deserializer.
 */
package com.fendelor.notification;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NotificationDeserializer_Factory implements Factory<NotificationDeserializer> {
  @Override
  public final NotificationDeserializer get() {
    throw new NullPointerException();
  }
}
