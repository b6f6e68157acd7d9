/*
 * Builds one value chosen by the fixed index, each time invoke is called. Indexes 0 to 2 throw an
 * IllegalStateException. Indexes 3 to 23 and 28 call a static serializer factory on a data class.
 * Indexes 24 to 27 read the global Koin context. 24 and 25 wrap a value together with a new
 * ServiceLocatorProvider at index 27 or 26, and that provider reads the same value again. The
 * instance keeps no cache, so the chosen factory or lookup runs on every call.
 */
package app.di2;

import androidx.compose.runtime.DynamicProvidableCompositionLocal;

import com.fendelor.commonui.utility.ComposeViewModelProviderKt;
import com.fendelor.data.data.payment.CheckoutData;
import com.fendelor.data.data.payment.HostLedgerEntryFormatted;
import com.fendelor.data.data.payment.LedgerIdToShow;
import com.fendelor.data.data.payment.MetaData;
import com.fendelor.data.data.payment.OrderResponse;
import com.fendelor.data.data.payment.Outage;
import com.fendelor.data.data.payment.OutageResponse;
import com.fendelor.data.data.payment.PaymentInitResponse;
import com.fendelor.data.data.payment.SkuListResponse;
import com.fendelor.data.local.call.RatingOptionLocal;
import com.fendelor.data.local.home.HostDataLocal;
import com.fendelor.data.remote.apiBody.AudioCallVolumeBody;
import com.fendelor.data.remote.apiBody.CallHistoryBody;
import com.fendelor.data.remote.apiBody.SubmitRatingBody;
import com.fendelor.data.remote.auth.CountryConfigRemote;
import com.fendelor.data.remote.auth.CountryInfoRemote;
import com.fendelor.data.remote.call.AvatarResponse;
import com.fendelor.data.remote.call.BaseNotifyUserDataRemote;

import kotlin.jvm.functions.Function0;

import org.koin.compose.ComposeContextWrapper;
import org.koin.compose.KoinApplicationKt;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;
import org.koin.core.scope.Scope;

public final class ServiceLocatorProvider implements Function0 {
    /**
     * Set once at construction. Every invoke takes the single branch it selects, so one instance
     * always yields the same kind of result.
     */
    public final int index;

    public ServiceLocatorProvider(int i) {
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.index;
        GlobalContext globalContext = GlobalContext.a;
        switch (i) {
            // Indexes 0 to 2 never return a value, and 1 and 2 share the same message, so a caller
            // reaching one of these gets only the exception.
            case 0:
                {
                    DynamicProvidableCompositionLocal local = ComposeViewModelProviderKt.LocalViewModelProvider;
                    throw new IllegalStateException("No ConnectoViewModel provided");
                }
            case 1:
                {
                    DynamicProvidableCompositionLocal local = ComposeViewModelProviderKt.LocalViewModelProvider;
                    throw new IllegalStateException("No AuthManager provided");
                }
            case 2:
                {
                    DynamicProvidableCompositionLocal local = ComposeViewModelProviderKt.LocalViewModelProvider;
                    throw new IllegalStateException("No AuthManager provided");
                }
            // Each index maps to exactly one factory call. One class can appear under several
            // indexes through different factories; for example, 7 and 8 both go to OrderResponse.
            case 3:
                return CheckoutData.createSerializer();
            case 4:
                return HostLedgerEntryFormatted.createSerializer();
            case 5:
                return LedgerIdToShow.createSerializer();
            case 6:
                return MetaData.createSerializer();
            case 7:
                return OrderResponse.createEnabledUpiAppsSerializer();
            case 8:
                return OrderResponse.createTaxComponentsSerializer();
            case 9:
                return Outage.createSerializer();
            case 10:
                return OutageResponse.createSerializer();
            case 11:
                return PaymentInitResponse.createEnabledUpiAppsSerializer();
            case 12:
                return PaymentInitResponse.createTaxComponentsSerializer();
            case 13:
                return SkuListResponse.createSerializer();
            case 14:
                return RatingOptionLocal.createIntListSerializer();
            case 15:
                return RatingOptionLocal.createStringListSerializer();
            case 16:
                return HostDataLocal.createSerializer();
            case 17:
                return AudioCallVolumeBody.createSerializer();
            case 18:
                return CallHistoryBody.createStringListSerializer();
            case 19:
                return CallHistoryBody.createCallIdsSerializer();
            case 20:
                return SubmitRatingBody.createSerializer();
            case 21:
                return CountryConfigRemote.createSerializer();
            case 22:
                return CountryInfoRemote.createStringListSerializer();
            case 23:
                return CountryInfoRemote.createOtherStringListSerializer();
            // Pairs the value of globalContext.a() with a provider at index 27, whose invoke reads
            // globalContext.a() again. The wrapper thus gets both a value and a way to fetch it
            // anew.
            case 24:
                {
                    int koinApplicationFlag = KoinApplicationKt.a;
                    Koin koin = globalContext.a();
                    ServiceLocatorProvider koinProvider = new ServiceLocatorProvider(27);
                    return new ComposeContextWrapper<>(koin, koinProvider);
                }
            case 25:
                {
                    int koinApplicationFlag = KoinApplicationKt.a;
                    Scope rootScope = globalContext.a().c.d;
                    ServiceLocatorProvider scopeProvider = new ServiceLocatorProvider(26);
                    return new ComposeContextWrapper<>(rootScope, scopeProvider);
                }
            case 26:
                {
                    int koinApplicationFlag = KoinApplicationKt.a;
                    return globalContext.a().c.d;
                }
            case 27:
                {
                    int koinApplicationFlag = KoinApplicationKt.a;
                    return globalContext.a();
                }
            case 28:
                return AvatarResponse.createSerializer();
            // Any index not listed above, for example 29 or -1, returns the
            // BaseNotifyUserDataRemote serializer here rather than throwing.
            default:
                return BaseNotifyUserDataRemote.createSerializer();
        }
    }
}
