/*
 * Builds ChatUseCase objects for Dagger from three providers: one for the chat database use case,
 * one for the chat message database repository and one for the chat message API repository. get()
 * asks each provider for a value in that fixed order. It hands the three values to newInstance,
 * which passes them in the same order to the ChatUseCase constructor.
 */
package com.fendelor.domain.useCase.chat;

import com.fendelor.domain.repository.repo.chat.ChatMessageApiRepo;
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
public final class ChatUseCase_Factory implements Factory<ChatUseCase> {
  // Supplies the ChatDbUseCase that becomes the first constructor argument.
  private final Provider<ChatDbUseCase> chatUseCaseProvider;

  private final Provider<ChatMessageDbRepo> chatMessageDbRepoProvider;

  private final Provider<ChatMessageApiRepo> chatApiProvider;

  private ChatUseCase_Factory(Provider<ChatDbUseCase> chatUseCaseProvider,
      Provider<ChatMessageDbRepo> chatMessageDbRepoProvider,
      Provider<ChatMessageApiRepo> chatApiProvider) {
    this.chatUseCaseProvider = chatUseCaseProvider;
    this.chatMessageDbRepoProvider = chatMessageDbRepoProvider;
    this.chatApiProvider = chatApiProvider;
  }

  @Override
  public ChatUseCase get() {
    return newInstance(chatUseCaseProvider.get(), chatMessageDbRepoProvider.get(), chatApiProvider.get());
  }

  public static ChatUseCase_Factory create(Provider<ChatDbUseCase> chatUseCaseProvider,
      Provider<ChatMessageDbRepo> chatMessageDbRepoProvider,
      Provider<ChatMessageApiRepo> chatApiProvider) {
    return new ChatUseCase_Factory(chatUseCaseProvider, chatMessageDbRepoProvider, chatApiProvider);
  }

  // Can also be called directly, without providers, to build a ChatUseCase from dependencies
  // already in hand; the argument order must match the constructor.
  public static ChatUseCase newInstance(ChatDbUseCase chatUseCase,
      ChatMessageDbRepo chatMessageDbRepo, ChatMessageApiRepo chatApi) {
    return new ChatUseCase(chatUseCase, chatMessageDbRepo, chatApi);
  }
}
