/*
 * Dagger factory that builds a ChatMessageApiRepoImpl from a ChatApi, a ChatMessageDbRepo and a
 * SocketDeserialiser. create keeps the three providers. get reads them in that order and passes
 * the values to newInstance, which calls the constructor.
 */
package com.fendelor.domain.repository.impl.chat;

import com.fendelor.domain.apiService.chat.ChatApi;
import com.fendelor.domain.repository.repo.chat.ChatMessageDbRepo;
import com.fendelor.domain.webSocket.SocketDeserialiser;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChatMessageApiRepoImpl_Factory implements Factory<ChatMessageApiRepoImpl> {
  private final Provider<ChatApi> chatApiProvider;

  private final Provider<ChatMessageDbRepo> chatMessageDbRepoProvider;

  private final Provider<SocketDeserialiser> socketDeserialiserProvider;

  private ChatMessageApiRepoImpl_Factory(Provider<ChatApi> chatApiProvider,
      Provider<ChatMessageDbRepo> chatMessageDbRepoProvider,
      Provider<SocketDeserialiser> socketDeserialiserProvider) {
    this.chatApiProvider = chatApiProvider;
    this.chatMessageDbRepoProvider = chatMessageDbRepoProvider;
    this.socketDeserialiserProvider = socketDeserialiserProvider;
  }

  @Override
  public ChatMessageApiRepoImpl get() {
    // Creates a new repository on each call. Any sharing of the API, database repository or
    // deserialiser between repositories comes from the providers.
    return newInstance(chatApiProvider.get(), chatMessageDbRepoProvider.get(), socketDeserialiserProvider.get());
  }

  public static ChatMessageApiRepoImpl_Factory create(Provider<ChatApi> chatApiProvider,
      Provider<ChatMessageDbRepo> chatMessageDbRepoProvider,
      Provider<SocketDeserialiser> socketDeserialiserProvider) {
    return new ChatMessageApiRepoImpl_Factory(chatApiProvider, chatMessageDbRepoProvider, socketDeserialiserProvider);
  }

  /**
   * Lets the repository be built without Dagger from dependencies already in hand, in the same
   * order as the constructor.
   */
  public static ChatMessageApiRepoImpl newInstance(ChatApi chatApi,
      ChatMessageDbRepo chatMessageDbRepo, SocketDeserialiser socketDeserialiser) {
    return new ChatMessageApiRepoImpl(chatApi, chatMessageDbRepo, socketDeserialiser);
  }
}
