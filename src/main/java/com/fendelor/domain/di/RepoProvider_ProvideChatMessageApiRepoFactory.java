/*
 * Provides the ChatMessageApiRepo by combining a ChatApi, a ChatMessageDbRepo and a
 * SocketDeserialiser taken from their providers; RepoProvider builds the repo from them. get
 * resolves the providers on each call and delegates to the static provideChatMessageApiRepo, which
 * can also take values that are already built.
 */
package com.fendelor.domain.di;

import com.fendelor.domain.apiService.chat.ChatApi;
import com.fendelor.domain.repository.repo.chat.ChatMessageApiRepo;
import com.fendelor.domain.repository.repo.chat.ChatMessageDbRepo;
import com.fendelor.domain.webSocket.SocketDeserialiser;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepoProvider_ProvideChatMessageApiRepoFactory implements Factory<ChatMessageApiRepo> {
  private final Provider<ChatApi> chatApiProvider;

  private final Provider<ChatMessageDbRepo> chatMessageDbRepoProvider;

  private final Provider<SocketDeserialiser> socketDeserialiserProvider;

  private RepoProvider_ProvideChatMessageApiRepoFactory(Provider<ChatApi> chatApiProvider,
      Provider<ChatMessageDbRepo> chatMessageDbRepoProvider,
      Provider<SocketDeserialiser> socketDeserialiserProvider) {
    this.chatApiProvider = chatApiProvider;
    this.chatMessageDbRepoProvider = chatMessageDbRepoProvider;
    this.socketDeserialiserProvider = socketDeserialiserProvider;
  }

  /**
   * The providers resolve left to right: chat API, database repo, then deserialiser. Nothing is
   * cached, so every get call resolves all three again and asks RepoProvider for a repo.
   */
  @Override
  public ChatMessageApiRepo get() {
    return provideChatMessageApiRepo(chatApiProvider.get(), chatMessageDbRepoProvider.get(), socketDeserialiserProvider.get());
  }

  /**
   * The constructor is private, so factories are built only here, with the three providers in the
   * order the constructor stores them.
   */
  public static RepoProvider_ProvideChatMessageApiRepoFactory create(
      Provider<ChatApi> chatApiProvider, Provider<ChatMessageDbRepo> chatMessageDbRepoProvider,
      Provider<SocketDeserialiser> socketDeserialiserProvider) {
    return new RepoProvider_ProvideChatMessageApiRepoFactory(chatApiProvider, chatMessageDbRepoProvider, socketDeserialiserProvider);
  }

  /**
   * The repo returned by RepoProvider is handed to Preconditions.b before it is returned.
   */
  public static ChatMessageApiRepo provideChatMessageApiRepo(ChatApi chatApi,
      ChatMessageDbRepo chatMessageDbRepo, SocketDeserialiser socketDeserialiser) {
    ChatMessageApiRepo repo = RepoProvider.INSTANCE.provideChatMessageApiRepo(chatApi, chatMessageDbRepo, socketDeserialiser);
    Preconditions.b(repo);
    return repo;
  }
}
