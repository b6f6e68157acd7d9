/*
 * Dagger-generated provider of AuthManager; its metadata annotations are empty, so they record
 * neither a scope nor a qualifier.
 */
package com.fendelor.auth;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AuthManager_Factory implements Factory<AuthManager> {
  @Override
  public AuthManager get() {
    throw null;
  }
}
