/*
 * Dagger factory for GlobalRecordsManager, combining a payment repository, a data store manager
 * and a currency formatter. create only keeps the three providers. Each get call resolves all
 * three and passes them, in that order, to newInstance, which calls the GlobalRecordsManager
 * constructor. Nothing is cached here, so every get yields a new GlobalRecordsManager.
 */
package com.fendelor.domain.manager;

import com.fendelor.data.format.CurrencyFormatter;
import com.fendelor.domain.repository.payment.PaymentRepository;
import com.fendelor.utilities.manager.DataStoreManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GlobalRecordsManager_Factory implements Factory<GlobalRecordsManager> {
    /**
     * Read only in get, never in the constructor, so building the factory resolves no dependency.
     */
    private final Provider<PaymentRepository> paymentRepositoryProvider;

    private final Provider<DataStoreManager> dataStoreManagerProvider;

    private final Provider<CurrencyFormatter> currencyFormatterProvider;

    private GlobalRecordsManager_Factory(
            Provider<PaymentRepository> paymentRepositoryProvider,
            Provider<DataStoreManager> dataStoreManagerProvider,
            Provider<CurrencyFormatter> currencyFormatterProvider) {

        this.paymentRepositoryProvider = paymentRepositoryProvider;
        this.dataStoreManagerProvider = dataStoreManagerProvider;
        this.currencyFormatterProvider = currencyFormatterProvider;

    }

    @Override
    public GlobalRecordsManager get() {
        // Providers are called left to right in constructor order, so an exception from one leaves
        // the later ones unresolved.
        return newInstance(paymentRepositoryProvider.get(), dataStoreManagerProvider.get(), currencyFormatterProvider.get());
    }

    public static GlobalRecordsManager_Factory create(
            Provider<PaymentRepository> paymentRepositoryProvider,
            Provider<DataStoreManager> dataStoreManagerProvider,
            Provider<CurrencyFormatter> currencyFormatterProvider) {
        return new GlobalRecordsManager_Factory(paymentRepositoryProvider, dataStoreManagerProvider, currencyFormatterProvider);
    }

    /**
     * Lets callers that already hold the three dependencies build a manager directly.
     */
    public static GlobalRecordsManager newInstance(PaymentRepository paymentRepository, DataStoreManager dataStoreManager, CurrencyFormatter currencyFormatter) {
        return new GlobalRecordsManager(paymentRepository, dataStoreManager, currencyFormatter);
    }
}
