/*
 * Supplies a value chosen by an integer variant, as a no-argument function. Most variants only
 * return Unit. A few read a static list so its owning class is initialized, build a coroutine
 * scope on the IO scheduler, return a serializer or map from a static factory, or return the
 * integer 2. Callers must keep the numbers they pass in step with the cases here, because an
 * unmatched number falls through to Unit without any error.
 */
package com.fendelor.chat.composables;

import com.fendelor.commonui.composable.CommonComposablesKt;
import com.fendelor.commonui.composable.bottomSheet.RechargeBSKt;
import com.fendelor.data.data.agoraSignaling.Payload;
import com.fendelor.data.data.agoraSignaling.SignalingMessages;
import com.fendelor.data.local.auth.PriraDorResponseDto;
import com.fendelor.data.local.chat.BaseSocketSendData;
import com.fendelor.data.local.chat.ChatMessageRemote;
import com.fendelor.data.local.chat.UnsupportedData;
import com.fendelor.domain.dataStore.DataStoreManagerImpl;
import com.fendelor.domain.database.UserExperiementRepoImpl;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobImpl;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;
import kotlinx.coroutines.scheduling.DefaultScheduler;

public final class DefaultValueProvider implements Function0 {
    public final int variant;

    @Override
    public final Object invoke() {
        // Variants 0 to 6, 8 to 10, 12 to 14, 25, 27 and 28, plus any number with no case, do
        // nothing and return Unit.
        switch (this.variant) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return Unit.INSTANCE;
            case 2:
                return Unit.INSTANCE;
            case 3:
                return Unit.INSTANCE;
            case 4:
                return Unit.INSTANCE;
            case 5:
                return Unit.INSTANCE;
            case 6:
                return Unit.INSTANCE;
            case 7:
                // Reading the field only forces class initialization
                List monthNames = CommonComposablesKt.monthNames;
                return Unit.INSTANCE;
            case 8:
                return Unit.INSTANCE;
            case 9:
                return Unit.INSTANCE;
            case 10:
                return Unit.INSTANCE;
            case 11:
                // Same pattern as variant 7: the list is read only so that its class is
                // initialized.
                List upiApps = RechargeBSKt.upiApps;
                return Unit.INSTANCE;
            case 12:
                return Unit.INSTANCE;
            case 13:
                return Unit.INSTANCE;
            case 14:
                return Unit.INSTANCE;
            case 15:
                DefaultScheduler defaultScheduler = Dispatchers.a;
                DefaultIoScheduler defaultIoScheduler = DefaultIoScheduler.INSTANCE;
                JobImpl job = JobKt.a();
                defaultIoScheduler.getClass();
                // Combines the IO scheduler with the job from the call above into one context and
                // wraps it as a scope, so each invocation builds a new scope object.
                return CoroutineScopeKt.CoroutineScope(CoroutineContext.Element.DefaultImpls.plus(defaultIoScheduler, job));
            case 16:
                DefaultScheduler defaultScheduler2 = Dispatchers.a;
                DefaultIoScheduler defaultIoScheduler2 = DefaultIoScheduler.INSTANCE;
                // Same steps as variant 15, except that the job comes from a different factory and
                // is declared as a CompletableJob; callers pick 15 or 16 for the job they need.
                CompletableJob supervisorJob = SupervisorKt.b();
                defaultIoScheduler2.getClass();
                return CoroutineScopeKt.CoroutineScope(CoroutineContext.Element.DefaultImpls.plus(defaultIoScheduler2, supervisorJob));
            case 17:
                // Variants 17 to 22 each return a static factory's result as is. The declared
                // return type is Object, so callers cast to the serializer type they expect.
                return Payload.sealedSerializer();
            case 18:
                return SignalingMessages.payloadSerializer();
            case 19:
                return PriraDorResponseDto.createSerializer();
            case 20:
                return BaseSocketSendData.bodySerializer();
            case 21:
                return ChatMessageRemote.contentListSerializer();
            case 22:
                return UnsupportedData.createSerializer();
            case 23:
                // Variants 23 and 24 likewise return whatever their data-layer factory builds.
                return DataStoreManagerImpl.createIoScope();
            case 24:
                return UserExperiementRepoImpl.createExperimentNameMap();
            case 25:
                return Unit.INSTANCE;
            case 26:
                // Autoboxed to Integer 2; this is the only variant that returns a number.
                return 2;
            case 27:
                return Unit.INSTANCE;
            case 28:
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }

    public DefaultValueProvider(int variant) {
        this.variant = variant;
    }
}
