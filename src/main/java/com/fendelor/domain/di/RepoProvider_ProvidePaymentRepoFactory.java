/*
 * Supplies a PaymentRepository built by RepoProvider.INSTANCE from a PaymentApi. PaymentApi is
 * also the first input of the ChatRepo factory, so both can draw from one PaymentApi provider if
 * they are wired with the same provider.
 */
package com.fendelor.domain.di;

import com.fendelor.domain.apiService.payment.PaymentApi;
import com.fendelor.domain.repository.payment.PaymentRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepoProvider_ProvidePaymentRepoFactory implements Factory<PaymentRepository> {
  private final Provider<PaymentApi> paymentApiProvider;

  private RepoProvider_ProvidePaymentRepoFactory(Provider<PaymentApi> paymentApiProvider) {
    this.paymentApiProvider = paymentApiProvider;
  }

  @Override
  public PaymentRepository get() {
    // Resolves the API and delegates. The repository is not cached, so each call returns whatever
    // RepoProvider produces then.
    return providePaymentRepo(paymentApiProvider.get());
  }

  public static RepoProvider_ProvidePaymentRepoFactory create(
      Provider<PaymentApi> paymentApiProvider) {
    return new RepoProvider_ProvidePaymentRepoFactory(paymentApiProvider);
  }

  /**
   * Static so callers holding a PaymentApi can build the repository without a Provider.
   */
  public static PaymentRepository providePaymentRepo(PaymentApi paymentApi) {
    PaymentRepository repository = RepoProvider.INSTANCE.providePaymentRepo(paymentApi);
    Preconditions.b(repository);
    return repository;
  }
}
