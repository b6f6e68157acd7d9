/*
 * Builds a ChatRepo from a PaymentApi and a UserCallApi, leaving construction to
 * RepoProvider.INSTANCE.provideChatRepo. The factory made by create keeps both providers. On each
 * get it resolves them and routes the pair through the static provideChatRepo, which code that
 * already holds both APIs can also call directly.
 */
package com.fendelor.domain.di;

import com.fendelor.domain.apiService.call.UserCallApi;
import com.fendelor.domain.apiService.payment.PaymentApi;
import com.fendelor.domain.repository.repo.chat.ChatRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepoProvider_ProvideChatRepoFactory implements Factory<ChatRepo> {
  private final Provider<PaymentApi> paymentApiProvider;

  private final Provider<UserCallApi> userCallApiProvider;

  private RepoProvider_ProvideChatRepoFactory(Provider<PaymentApi> paymentApiProvider,
      Provider<UserCallApi> userCallApiProvider) {
    this.paymentApiProvider = paymentApiProvider;
    this.userCallApiProvider = userCallApiProvider;
  }

  @Override
  public ChatRepo get() {
    // The payment API is resolved before the call API. Nothing is stored here, so RepoProvider is
    // asked again on every get.
    return provideChatRepo(paymentApiProvider.get(), userCallApiProvider.get());
  }

  public static RepoProvider_ProvideChatRepoFactory create(
      Provider<PaymentApi> paymentApiProvider, Provider<UserCallApi> userCallApiProvider) {
    return new RepoProvider_ProvideChatRepoFactory(paymentApiProvider, userCallApiProvider);
  }

  public static ChatRepo provideChatRepo(PaymentApi paymentApi, UserCallApi userCallApi) {
    ChatRepo repo = RepoProvider.INSTANCE.provideChatRepo(paymentApi, userCallApi);
    Preconditions.b(repo);
    return repo;
  }
}
