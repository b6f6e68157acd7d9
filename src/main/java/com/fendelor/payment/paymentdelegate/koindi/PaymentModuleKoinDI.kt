package com.fendelor.payment.paymentdelegate.koindi

import com.fendelor.domain.repository.payment.PaymentRepository
import com.fendelor.payment.paymentdelegate.INewJusPayEcManager
import com.fendelor.payment.paymentdelegate.INewPaymentDelegate
import com.fendelor.payment.paymentdelegate.NewJusPayEcManagerImply
import com.fendelor.payment.paymentdelegate.NewPaymentDelegateImply
import com.fendelor.utilities.activityProvider.ActivityProvider
import com.fendelor.utilities.manager.DataStoreManager
import org.koin.androidx.fragment.android.KoinFragmentFactory
import org.koin.dsl.module

/**
 * The payment delegate and the Juspay manager it drives, with the activity holder the SDK runs on.
 * DataStoreManager and PaymentRepository come from the app's own module.
 */
val paymentModule = module {
    single { ActivityProvider() }
    single<INewJusPayEcManager> { NewJusPayEcManagerImply(get(), get<DataStoreManager>()) }
    single<INewPaymentDelegate> { NewPaymentDelegateImply(get<PaymentRepository>(), get()) }
    single { KoinFragmentFactory() }
}
