/*
 * Builds RTMMessageDeserializer instances for Dagger from a provider of kotlinx Json. create wraps
 * the provider, and get pulls a Json from it and hands it to newInstance, which calls the
 * constructor directly. newInstance can also be called on its own with a ready Json.
 */
package com.fendelor.data.data.agoraSignaling;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.serialization.json.Json;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RTMMessageDeserializer_Factory implements Factory<RTMMessageDeserializer> {
  private final Provider<Json> jsonParserProvider;

  /**
   * Private, so instances come only from create.
   */
  private RTMMessageDeserializer_Factory(Provider<Json> jsonParserProvider) {
    this.jsonParserProvider = jsonParserProvider;
  }

  @Override
  public RTMMessageDeserializer get() {
    // The provider is queried on each get call, so each deserializer receives whatever Json the
    // provider yields at that moment.
    return newInstance(jsonParserProvider.get());
  }

  public static RTMMessageDeserializer_Factory create(Provider<Json> jsonParserProvider) {
    return new RTMMessageDeserializer_Factory(jsonParserProvider);
  }

  public static RTMMessageDeserializer newInstance(Json jsonParser) {
    return new RTMMessageDeserializer(jsonParser);
  }
}
