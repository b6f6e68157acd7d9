/*
 * Turns a remote response object into its local form, using one of twenty-nine mappings or a
 * fallback, chosen by an integer fixed when the mapper is built. As a Kotlin Function1, it can be
 * passed wherever a one-argument mapping function is expected. invoke casts the untyped argument
 * to the case's response type and calls that type's conversion, or maps each element of a list.
 * Beyond its index the instance keeps no state, so one instance gives the same mapping on every
 * call.
 */
package com.fendelor.domain.repository.impl;

import com.fendelor.data.data.payment.HostLedgerEntry;
import com.fendelor.data.data.payment.HostPaymentDataResponse;
import com.fendelor.data.data.payment.LedgerEntry;
import com.fendelor.data.data.payment.TimeBasedPackResponse;
import com.fendelor.data.remote.call.AvatarResponse;
import com.fendelor.data.remote.call.BaseNotifyUserDataRemote;
import com.fendelor.data.remote.call.EmptyDataResponse;
import com.fendelor.data.remote.call.NotifyUserDataRemote;
import com.fendelor.data.remote.call.RTMResponse;
import com.fendelor.data.remote.call.UserCallRequestResponse;
import com.fendelor.data.remote.home.HostDataResponse;
import com.fendelor.data.remote.home.HostFeedResponse;
import com.fendelor.data.remote.onboarding.SignUpCompleteResponse;
import com.fendelor.data.remote.onboarding.VerifyOtpResponse;
import com.fendelor.data.remote.payment.AvailableCouponRemoteResponse;
import com.fendelor.data.remote.payment.SavedUpiResponse;
import com.fendelor.data.remote.payout.EarningsResponse;
import com.fendelor.data.remote.payout.KycStatusResponse;
import com.fendelor.data.remote.payout.UpiVerificationResponse;
import com.fendelor.data.remote.payout.WithdrawalBreakupResponse;
import com.fendelor.data.remote.payout.WithdrawalRequiredDataResponse;
import com.fendelor.data.remote.profile.CreatorCallHistoryContentReponse;
import com.fendelor.data.remote.profile.DeleteAllCallResponse;
import com.fendelor.utilities.Log;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * Maps a value as one of the repositories' mapping lambdas does,
 * chosen by the case index.
 */
public final class ResponseMapper implements Function1<Object, Object> {
    /**
     * Chooses the mapping in invoke: indexes 0 through 28 each have a case, and any other value,
     * negative ones included, falls to the default.
     */
    public final int caseIndex;
    public ResponseMapper(int caseIndex) { this.caseIndex = caseIndex; }

    @Override
    public final Object invoke(Object HeaderContentLambda) {
        // The index alone chooses the mapper. Several cases take the same input type (4 and 6, 14
        // and 18, 17 and 20, 23 and 24) and map it the same way; only 17 also logs the value.
        switch (caseIndex) {
            // Each cast throws ClassCastException when the value has another type. A null passes
            // every cast: the list cases return it as null, the others throw NullPointerException.
            case 0: return ((HostFeedResponse) HeaderContentLambda).toLocal();
            // Cases 1, 2 and 3 map the same way. The cast to a typed list is not checked at
            // runtime, so a list holding another element type fails only when
            // HostDataResponse::toLocal reaches that element. The result is a new list of the same
            // size and order.
            case 1: return HeaderContentLambda == null ? null : CollectionsKt.map((List<HostDataResponse>) HeaderContentLambda, HostDataResponse::toLocal);
            case 2: return HeaderContentLambda == null ? null : CollectionsKt.map((List<HostDataResponse>) HeaderContentLambda, HostDataResponse::toLocal);
            case 3: return HeaderContentLambda == null ? null : CollectionsKt.map((List<HostDataResponse>) HeaderContentLambda, HostDataResponse::toLocal);
            case 4: return ((SignUpCompleteResponse) HeaderContentLambda).toLocal();
            case 5: return ((VerifyOtpResponse) HeaderContentLambda).toLocal();
            case 6: return ((SignUpCompleteResponse) HeaderContentLambda).toLocal();
            case 7: return ((AvatarResponse) HeaderContentLambda).toLocal();
            case 8: return ((EmptyDataResponse) HeaderContentLambda).toLocal();
            case 9: return ((SavedUpiResponse) HeaderContentLambda).toLocal();
            // Nothing is converted here: LedgerEntry.class::cast only checks each element's type.
            // It throws ClassCastException on a mismatch and passes null elements through, so the
            // result holds the same objects as the input.
            case 10: return HeaderContentLambda == null ? null : CollectionsKt.map((List<?>) HeaderContentLambda, LedgerEntry.class::cast);
            case 11: return ((HostPaymentDataResponse) HeaderContentLambda).toHostPaymentData();
            case 12: return ((AvailableCouponRemoteResponse) HeaderContentLambda).toLocal();
            // Does the same element check as case 10, against HostLedgerEntry instead.
            case 13: return HeaderContentLambda == null ? null : CollectionsKt.map((List<?>) HeaderContentLambda, HostLedgerEntry.class::cast);
            case 14: return ((WithdrawalBreakupResponse) HeaderContentLambda).toLocal();
            case 15: return ((TimeBasedPackResponse) HeaderContentLambda).toLocal();
            case 16: return ((WithdrawalRequiredDataResponse) HeaderContentLambda).toLocal();
            // The log text is built from the value's toString before the cast, so a value of the
            // wrong type is still logged before the ClassCastException, and a null logs as "null".
            case 17:
                Log.Companion.log("PayoutRepoImpl", "getKycStatus: orifinal response " + HeaderContentLambda);
                return ((KycStatusResponse) HeaderContentLambda).toLocal();
            case 18: return ((WithdrawalBreakupResponse) HeaderContentLambda).toLocal();
            case 19: return ((UpiVerificationResponse) HeaderContentLambda).toLocal();
            case 20: return ((KycStatusResponse) HeaderContentLambda).toLocal();
            case 21: return ((EarningsResponse) HeaderContentLambda).toLocal();
            case 22: return ((UserCallRequestResponse) HeaderContentLambda).toLocal();
            case 23: return ((DeleteAllCallResponse) HeaderContentLambda).toLocal();
            case 24: return ((DeleteAllCallResponse) HeaderContentLambda).toLocal();
            case 25: return ((RTMResponse) HeaderContentLambda).toLocal();
            case 26:
                List<NotifyUserDataRemote> users = ((BaseNotifyUserDataRemote) HeaderContentLambda).getUsers();
                // A null users list yields an empty list rather than null, unlike the list cases
                // above, which return null for a null input. For example, two users give a
                // two-element list of their local forms.
                return users == null ? CollectionsKt.emptyList() : CollectionsKt.map(users, NotifyUserDataRemote::toLocal);
            case 27: return ((EmptyDataResponse) HeaderContentLambda).toLocal();
            case 28: return HeaderContentLambda == null ? null : CollectionsKt.map((List<CreatorCallHistoryContentReponse>) HeaderContentLambda, CreatorCallHistoryContentReponse.Companion::toLocal);
            // Reached for every index outside 0 to 28, and maps exactly as cases 8 and 27 do.
            default: return ((EmptyDataResponse) HeaderContentLambda).toLocal();
        }
    }
}
