/*
 * Dagger factory that supplies a ChatDbUseCase by resolving a ChatMessageDbRepo and passing it to
 * UseCaseProvider.INSTANCE.provideChatDbUseCase. The result goes through Preconditions.b before it
 * is returned. create only stores the provider, and get fetches from it on every call.
 */
package com.fendelor.domain.di;

import com.fendelor.domain.repository.repo.chat.ChatMessageDbRepo;
import com.fendelor.domain.useCase.chat.ChatDbUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@ScopeMetadata
@DaggerGenerated
public final class UseCaseProvider_ProvideChatDbUseCaseFactory implements Factory<ChatDbUseCase> {
    private final Provider<ChatMessageDbRepo> chatDbRepoProvider;

    private UseCaseProvider_ProvideChatDbUseCaseFactory(
            Provider<ChatMessageDbRepo> chatDbRepoProvider) {
        this.chatDbRepoProvider = chatDbRepoProvider;
    }

    @Override
    public ChatDbUseCase get() {
        // The repo is read when get runs, not in create, so building the factory does not touch
        // the repo provider.
        return provideChatDbUseCase(chatDbRepoProvider.get());
    }

    public static UseCaseProvider_ProvideChatDbUseCaseFactory create(
            Provider<ChatMessageDbRepo> chatDbRepoProvider) {
        return new UseCaseProvider_ProvideChatDbUseCaseFactory(chatDbRepoProvider);
    }

    /**
     * Usable without a factory instance when a ChatMessageDbRepo is already at hand.
     */
    public static ChatDbUseCase provideChatDbUseCase(ChatMessageDbRepo chatDbRepo) {
        ChatDbUseCase chatDbUseCase = UseCaseProvider.INSTANCE.provideChatDbUseCase(chatDbRepo);
        Preconditions.b(chatDbUseCase);
        return chatDbUseCase;
    }
}
