/*
 * Supplies a ChatMessageDbRepo to a Dagger-built graph, with the actual construction done by
 * RepoProvider.INSTANCE. create stores the two DAO providers. Each get resolves both DAOs and
 * hands them to the static provideChatMessageDbRepo, whose result goes through Preconditions.b
 * before it is returned.
 */
package com.fendelor.domain.di;

import com.fendelor.domain.database.dao.chat.ChatMessageDao;
import com.fendelor.domain.database.dao.chat.ChatTypingDao;
import com.fendelor.domain.repository.repo.chat.ChatMessageDbRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepoProvider_ProvideChatMessageDbRepoFactory implements Factory<ChatMessageDbRepo> {
  /**
   * Queried again on every get, so whether the same DAO comes back each time depends on the
   * provider given to create.
   */
  private final Provider<ChatMessageDao> chatMessageDaoProvider;

  private final Provider<ChatTypingDao> chatTypingDaoProvider;

  private RepoProvider_ProvideChatMessageDbRepoFactory(
      Provider<ChatMessageDao> chatMessageDaoProvider,
      Provider<ChatTypingDao> chatTypingDaoProvider) {
    this.chatMessageDaoProvider = chatMessageDaoProvider;
    this.chatTypingDaoProvider = chatTypingDaoProvider;
  }

  @Override
  public ChatMessageDbRepo get() {
    // Java evaluates arguments left to right, so the message DAO is resolved before the typing
    // DAO. If either provider throws, RepoProvider is never reached.
    return provideChatMessageDbRepo(chatMessageDaoProvider.get(), chatTypingDaoProvider.get());
  }

  public static RepoProvider_ProvideChatMessageDbRepoFactory create(
      Provider<ChatMessageDao> chatMessageDaoProvider,
      Provider<ChatTypingDao> chatTypingDaoProvider) {
    return new RepoProvider_ProvideChatMessageDbRepoFactory(chatMessageDaoProvider, chatTypingDaoProvider);
  }

  public static ChatMessageDbRepo provideChatMessageDbRepo(ChatMessageDao chatMessageDao,
      ChatTypingDao chatTypingDao) {
    ChatMessageDbRepo repo = RepoProvider.INSTANCE.provideChatMessageDbRepo(chatMessageDao, chatTypingDao);
    Preconditions.b(repo);
    return repo;
  }
}
