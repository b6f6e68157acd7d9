/*
 * Builds SocketDeserialiser objects for Dagger. Each one gets the kotlinx.serialization Json
 * instance that an injected provider returns at the moment get() runs.
 */
package com.fendelor.domain.webSocket;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.serialization.json.Json;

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
public final class SocketDeserialiser_Factory implements Factory<SocketDeserialiser> {
  // Supplies the Json instance, which is handed unchanged to the SocketDeserialiser constructor.
  private final Provider<Json> jsonProvider;

  private SocketDeserialiser_Factory(Provider<Json> jsonProvider) {
    this.jsonProvider = jsonProvider;
  }

  @Override
  public SocketDeserialiser get() {
    return newInstance(jsonProvider.get());
  }

  public static SocketDeserialiser_Factory create(Provider<Json> jsonProvider) {
    return new SocketDeserialiser_Factory(jsonProvider);
  }

  // Direct construction path that takes a Json value instead of a provider.
  public static SocketDeserialiser newInstance(Json json) {
    return new SocketDeserialiser(json);
  }
}
