/*
 * Builds ChatDbUseCaseImpl objects for Dagger's object graph. The graph hands in a provider for
 * the chat message database repository. Each get() pulls one repository from that provider and
 * passes it to newInstance, which runs the constructor.
 */
package com.fendelor.domain.useCase.chat;

import com.fendelor.domain.repository.repo.chat.ChatMessageDbRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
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
public final class ChatDbUseCaseImpl_Factory implements Factory<ChatDbUseCaseImpl> {
  private final Provider<ChatMessageDbRepo> chatDbRepoProvider;

  private ChatDbUseCaseImpl_Factory(Provider<ChatMessageDbRepo> chatDbRepoProvider) {
    this.chatDbRepoProvider = chatDbRepoProvider;
  }

  @Override
  public ChatDbUseCaseImpl get() {
    // Each call builds a fresh ChatDbUseCaseImpl, and nothing is cached in this factory.
    return newInstance(chatDbRepoProvider.get());
  }

  public static ChatDbUseCaseImpl_Factory create(
      Provider<ChatMessageDbRepo> chatDbRepoProvider) {
    return new ChatDbUseCaseImpl_Factory(chatDbRepoProvider);
  }

  public static ChatDbUseCaseImpl newInstance(ChatMessageDbRepo chatDbRepo) {
    return new ChatDbUseCaseImpl(chatDbRepo);
  }
}
