/*
 * Dagger-generated provider of ChatNotificationManager through the Factory interface; its scope
 * and qualifier metadata annotations carry no values.
 */
package com.fendelor.chat;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChatNotificationManager_Factory implements Factory<ChatNotificationManager> {
  @Override
  public ChatNotificationManager get() {
    throw null;
  }
}
