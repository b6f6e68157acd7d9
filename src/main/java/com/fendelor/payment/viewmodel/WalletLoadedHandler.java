/*
 * Two-argument callback for a UserPaymentPacksViewModel that receives a currency toggle response
 * and a sale flag. It logs a "wallet_loaded" analytics event with the preselected currency, the
 * sale flag, the pending page source and the state's source. It then updates the view model state
 * with a reducer built from the response. Logging comes before the update, so the source logged is
 * the one held before this call changes the state.
 */
package com.fendelor.payment.viewmodel;

import com.fendelor.analytics.constants.EventRuntime;
import com.fendelor.analytics.manager.AnalyticManager;
import com.fendelor.data.remote.home.ToggleCurrencyResponse;
import com.fendelor.data.state.UserPaymentPacksState;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function2;

public final class WalletLoadedHandler implements Function2 {
    public final UserPaymentPacksViewModel this$0;

    public WalletLoadedHandler(UserPaymentPacksViewModel userPaymentPacksViewModel) {
        this.this$0 = userPaymentPacksViewModel;
    }

    @Override
    public final Object invoke(Object response, Object saleOn) {
        ToggleCurrencyResponse toggleCurrencyResponse = (ToggleCurrencyResponse) response;
        // Unboxing throws if saleOn is null, so the caller must pass a Boolean.
        boolean isSaleOn = (Boolean) saleOn;
        String preSelectedCurrencyCode = null;
        AnalyticManager analyticManager = this.this$0.analyticManager;
        if (toggleCurrencyResponse != null) {
            preSelectedCurrencyCode = toggleCurrencyResponse.getPreSelectedCurrencyCode();
        }
        // A null response and a null currency code both log an empty currency.
        if (preSelectedCurrencyCode == null) {
            preSelectedCurrencyCode = "";
        }
        Pair[] pairArr = new Pair[4];
        pairArr[0] = new Pair("currency_selected", preSelectedCurrencyCode);
        pairArr[1] = new Pair("is_sale_on", String.valueOf(isSaleOn));
        pairArr[2] = new Pair("page_source", EventRuntime.pendingSource);
        pairArr[3] = new Pair("source", ((UserPaymentPacksState) this.this$0.state.getValue()).getSource());
        AnalyticManager.logEvent(analyticManager, 0, "wallet_loaded", MapsKt.i(pairArr), 1);
        this.this$0.updateState(new androidx.compose.foundation.text.input.internal.g(20, toggleCurrencyResponse, this.this$0));
        return Unit.INSTANCE;
    }
}
