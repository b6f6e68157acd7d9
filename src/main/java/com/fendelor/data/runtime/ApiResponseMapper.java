/*
 * Packs thirty one-argument lambdas into one Kotlin Function1 class, with the index fixed at
 * construction choosing which runs on each invoke call. Indices 0 and 1 are string helpers, 2
 * through 7 hand JSON, Ktor and OkHttp config objects to configure functions, 8 through 10 return
 * GlobalRecordsManager defaults, and the rest pass remote response objects to repository result
 * functions. Because p1 is untyped, each branch casts it to the type its target expects, so a
 * wrong argument type fails at the cast with ClassCastException.
 */
package com.fendelor.data.runtime;

import com.fendelor.data.remote.auth.CountryConfigRemote;
import com.fendelor.data.remote.call.CreatorCallStatusResponse;
import com.fendelor.data.remote.call.EmptyDataResponse;
import com.fendelor.data.remote.call.ReportOptionsMainResponse;
import com.fendelor.data.remote.generic.UserConfigRemoteData;
import com.fendelor.data.remote.home.FreeCashEligibilityResponse;
import com.fendelor.data.remote.home.TopFeedsResponse;
import com.fendelor.data.remote.onboarding.CreatorOnboardingRemote;
import com.fendelor.data.remote.onboarding.LanguageRemote;
import com.fendelor.data.remote.onboarding.VerifyOtpResponse;
import com.fendelor.data.remote.profile.UserFeedMetaDataResponse;
import com.fendelor.data.remote.profile.UserResponse;
import com.fendelor.domain.di.OtherDependencies;
import com.fendelor.domain.interceptors.KtorHelpers;
import com.fendelor.domain.manager.BalanceData;
import com.fendelor.domain.manager.GlobalRecordsManager;
import com.fendelor.domain.repository.impl.CreatorOnBoardingRepoImpl;
import com.fendelor.domain.repository.impl.GenericRepoImpl;
import com.fendelor.domain.repository.impl.HomeRepoImpl;

import io.ktor.client.engine.okhttp.OkHttpConfig;
import io.ktor.client.plugins.HttpTimeoutConfig;
import io.ktor.client.plugins.logging.LoggingConfig;
import io.ktor.client.plugins.websocket.WebSockets;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import kotlinx.serialization.json.JsonBuilder;

import okhttp3.OkHttpClient;

/**
 * Dispatches to one of several static single-argument functions, selected by index.
 */
public final class ApiResponseMapper implements Function1 {
    /**
     * Final, so one instance runs the same branch on every invoke call.
     */
    public final int index;

    /**
     * No range check happens here; an index outside 0 to 28 shows its effect only at invoke time,
     * through the default branch.
     */
    public ApiResponseMapper(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (index) {
            case 0: {
                // True when the string has at least one non-whitespace character: "  " gives false
                // and " a " gives true; the primitive result is boxed to Boolean.
                return !StringsKt.isBlank((String) p1);
            }

            case 1: {
                // trim returns a CharSequence, so toString is needed to hand back a String; " ab "
                // becomes "ab".
                return StringsKt.trim((String) p1).toString();
            }

            // Cases 2 through 7 each pass a builder or config object to a static configure
            // function and return its result unchanged.
            case 2: {
                return OtherDependencies.configureJson((JsonBuilder) p1);
            }

            case 3: {
                return KtorHelpers.configureOkHttpEngine((OkHttpConfig) p1);
            }

            case 4: {
                return KtorHelpers.configureWebSockets((WebSockets.Config) p1);
            }

            case 5: {
                return KtorHelpers.configureLogging((LoggingConfig) p1);
            }

            case 6: {
                return KtorHelpers.configureOkHttpClient((OkHttpClient.Builder) p1);
            }

            case 7: {
                return KtorHelpers.configureTimeout((HttpTimeoutConfig) p1);
            }

            // Cases 8 through 10 take a balance, an error message string and a free-cash
            // eligibility response, in that order, and return the matching GlobalRecordsManager
            // default.
            case 8: {
                return GlobalRecordsManager.defaultBalanceUpdated((BalanceData) p1);
            }

            case 9: {
                return GlobalRecordsManager.defaultBalanceUpdateError((String) p1);
            }

            case 10: {
                return GlobalRecordsManager.defaultActivationOffer((FreeCashEligibilityResponse) p1);
            }

            case 11: {
                return CreatorOnBoardingRepoImpl.convertToLocal((CreatorOnboardingRemote) p1);
            }

            // Cases 12 through 26 route to GenericRepoImpl; several of them take
            // EmptyDataResponse, so only the index, not the argument type, picks the function, for
            // example index 12 versus 15.
            case 12: {
                return GenericRepoImpl.logoutResult((EmptyDataResponse) p1);
            }

            case 13: {
                return GenericRepoImpl.sendFCMTokenResult((EmptyDataResponse) p1);
            }

            case 14: {
                return GenericRepoImpl.verifyPriradorResult((VerifyOtpResponse) p1);
            }

            case 15: {
                return GenericRepoImpl.submitRatingResult((EmptyDataResponse) p1);
            }

            case 16: {
                return GenericRepoImpl.updateLanguageResult((EmptyDataResponse) p1);
            }

            case 17: {
                return GenericRepoImpl.submitReportResult((EmptyDataResponse) p1);
            }

            case 18: {
                return GenericRepoImpl.verifyTrueCallerResult((VerifyOtpResponse) p1);
            }

            case 19: {
                return GenericRepoImpl.callStatusResult((CreatorCallStatusResponse) p1);
            }

            case 20: {
                return GenericRepoImpl.shareAppRatingResult((EmptyDataResponse) p1);
            }

            case 21: {
                return GenericRepoImpl.sendSDKIdResult((EmptyDataResponse) p1);
            }

            case 22: {
                return GenericRepoImpl.updateCreatorVerificationStateResult((EmptyDataResponse) p1);
            }

            case 23: {
                return GenericRepoImpl.reportOptionsResult((ReportOptionsMainResponse) p1);
            }

            case 24: {
                return GenericRepoImpl.userExperiementResult((UserConfigRemoteData) p1);
            }

            case 25: {
                return GenericRepoImpl.globalConfigResult((CountryConfigRemote) p1);
            }

            case 26: {
                return GenericRepoImpl.languagesResult((LanguageRemote) p1);
            }

            case 27: {
                return HomeRepoImpl.userFeedMetaDataResult((UserFeedMetaDataResponse) p1);
            }

            case 28: {
                return HomeRepoImpl.topFeedsResult((TopFeedsResponse) p1);
            }

            // Reached by index 29 and by any index outside 0 to 28, negative ones included; the
            // argument must then be a UserResponse or the cast throws.
            default: {
                return HomeRepoImpl.userResult((UserResponse) p1);
            }
        }
    }
}
