/*
 * Tells Hilt how to build each analytics event bridge interface listed here from its concrete
 * class. Every provider takes the AnalyticManager that SingleTonProvider scopes to the app, so all
 * of these bridges feed one shared manager. The offline and report bridges also receive
 * ChatManager and DataStoreManager. None of these providers is scoped, so Hilt runs the function
 * and builds a fresh bridge object for each injection.
 */
package com.fendelor.analytics.di

import com.fendelor.analytics.events.call.CreatorCallEventBridge
import com.fendelor.analytics.events.call.CreatorCallEventBridgeImpl
import com.fendelor.analytics.events.call.CreatorOfflineEventBridge
import com.fendelor.analytics.events.call.CreatorOfflineEventImpl
import com.fendelor.analytics.events.call.ReportEventBridge
import com.fendelor.analytics.events.call.ReportEventBridgeImpl
import com.fendelor.analytics.events.call.UserCallEventBridge
import com.fendelor.analytics.events.call.UserCallEventBridgeImpl
import com.fendelor.analytics.events.chat.ChatEventsBridge
import com.fendelor.analytics.events.chat.ChatEventsImpl
import com.fendelor.analytics.events.creatorleaderboard.CreatorLeaderBoardEventBridge
import com.fendelor.analytics.events.creatorleaderboard.CreatorLeaderBoardEventBridgeImply
import com.fendelor.analytics.events.home.CreatorHomeScreenEvent
import com.fendelor.analytics.events.home.CreatorHomeScreenEventImpl
import com.fendelor.analytics.events.home.UserHomeScreenEvent
import com.fendelor.analytics.events.home.UserHomeScreenEventsImpl
import com.fendelor.analytics.events.onboarding.AudioVerificationEventsBridge
import com.fendelor.analytics.events.onboarding.AudioVerificationEventsBridgeImpl
import com.fendelor.analytics.events.onboarding.CreatorOnboardingEvent
import com.fendelor.analytics.events.onboarding.CreatorOnboardingEventImpl
import com.fendelor.analytics.events.onboarding.OnBoardingEvents
import com.fendelor.analytics.events.onboarding.OnBoardingEventsBridge
import com.fendelor.analytics.events.payments.AddNewCardEventBridge
import com.fendelor.analytics.events.payments.AddNewCardEventBridgeImply
import com.fendelor.analytics.events.payments.AddUpiEventBridge
import com.fendelor.analytics.events.payments.AddUpiEventBridgeImply
import com.fendelor.analytics.events.payments.AvailableCouponEventBridge
import com.fendelor.analytics.events.payments.AvailableCouponEventBridgeImply
import com.fendelor.analytics.events.payments.PaymentMethodsEventBridge
import com.fendelor.analytics.events.payments.PaymentMethodsEventBridgeImply
import com.fendelor.analytics.events.payments.PaymentPacksEventBridge
import com.fendelor.analytics.events.payments.PaymentPacksEventBridgeImply
import com.fendelor.analytics.events.profile.EditProfileEventBridge
import com.fendelor.analytics.events.profile.EditProfileEventBridgeImpl
import com.fendelor.analytics.events.profile.ProfileBridgeImpl
import com.fendelor.analytics.events.profile.ProfileEventBridge
import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.utilities.extension.ChatManager
import com.fendelor.utilities.manager.DataStoreManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hilt module installed in SingletonComponent: binds each event bridge to its implementation over
 * the shared AnalyticManager.
 */
@Module
@InstallIn(SingletonComponent::class)
object EventsProvider {
    /**
     * Unscoped: each injection site gets its own CreatorCallEventBridgeImpl, though all of them
     * share the singleton AnalyticManager.
     */
    @Provides
    fun provideCreatorCallEventBridge(analyticManager: AnalyticManager): CreatorCallEventBridge = CreatorCallEventBridgeImpl(analyticManager)

    /**
     * The offline bridge reads chat session ids from ChatManager and call session ids from
     * DataStoreManager, so Hilt must be able to supply both of them as well as AnalyticManager.
     */
    @Provides
    fun provideCreatorOfflineEventBridge(
        analyticManager: AnalyticManager,
        chatManager: ChatManager,
        dataStoreManager: DataStoreManager
    ): CreatorOfflineEventBridge = CreatorOfflineEventImpl(analyticManager, chatManager, dataStoreManager)

    /**
     * Takes the same three dependencies as the offline bridge; Hilt resolves ChatManager and
     * DataStoreManager from their own bindings.
     */
    @Provides
    fun provideReportEventBridge(
        analyticManager: AnalyticManager,
        chatManager: ChatManager,
        dataStoreManager: DataStoreManager
    ): ReportEventBridge = ReportEventBridgeImpl(analyticManager, chatManager, dataStoreManager)

    /**
     * User-side call events need only the shared AnalyticManager.
     */
    @Provides
    fun provideUserCallEventBridge(analyticManager: AnalyticManager): UserCallEventBridge = UserCallEventBridgeImpl(analyticManager)

    /**
     * The interface and class names differ here (ChatEventsBridge is built as ChatEventsImpl), so
     * search by the bound type when tracing a call.
     */
    @Provides
    fun provideChatEventsBridge(analyticManager: AnalyticManager): ChatEventsBridge = ChatEventsImpl(analyticManager)

    /**
     * Bound to a class with the Imply suffix; that suffix is part of the real class name.
     */
    @Provides
    fun provideCreatorLeaderBoardEventBridge(analyticManager: AnalyticManager): CreatorLeaderBoardEventBridge = CreatorLeaderBoardEventBridgeImply(analyticManager)

    @Provides
    fun provideCreatorHomeScreenEvent(analyticManager: AnalyticManager): CreatorHomeScreenEvent = CreatorHomeScreenEventImpl(analyticManager)

    @Provides
    fun provideUserHomeScreenEvent(analyticManager: AnalyticManager): UserHomeScreenEvent = UserHomeScreenEventsImpl(analyticManager)

    /**
     * AnalyticsEntryPoint also resolves through this provider, so each entry point lookup builds a
     * new instance as well.
     */
    @Provides
    fun provideAudioVerificationEventsBridge(analyticManager: AnalyticManager): AudioVerificationEventsBridge = AudioVerificationEventsBridgeImpl(analyticManager)

    @Provides
    fun provideCreatorOnboardingEvent(analyticManager: AnalyticManager): CreatorOnboardingEvent = CreatorOnboardingEventImpl(analyticManager)

    /**
     * OnBoardingEvents is the implementation here, the reverse of the Bridge and Impl naming used
     * elsewhere in this module.
     */
    @Provides
    fun provideOnBoardingEventsBridge(analyticManager: AnalyticManager): OnBoardingEventsBridge = OnBoardingEvents(analyticManager)

    /**
     * The payment bridges from here down to PaymentPacksEventBridge each map one interface to its
     * Imply class over the same AnalyticManager.
     */
    @Provides
    fun provideAddNewCardEventBridge(analyticManager: AnalyticManager): AddNewCardEventBridge = AddNewCardEventBridgeImply(analyticManager)

    @Provides
    fun provideAddUpiEventBridge(analyticManager: AnalyticManager): AddUpiEventBridge = AddUpiEventBridgeImply(analyticManager)

    @Provides
    fun provideAvailableCouponEventBridge(analyticManager: AnalyticManager): AvailableCouponEventBridge = AvailableCouponEventBridgeImply(analyticManager)

    @Provides
    fun providePaymentMethodsEventBridge(analyticManager: AnalyticManager): PaymentMethodsEventBridge = PaymentMethodsEventBridgeImply(analyticManager)

    @Provides
    fun providePaymentPacksEventBridge(analyticManager: AnalyticManager): PaymentPacksEventBridge = PaymentPacksEventBridgeImply(analyticManager)

    @Provides
    fun provideEditProfileEventBridge(analyticManager: AnalyticManager): EditProfileEventBridge = EditProfileEventBridgeImpl(analyticManager)

    /**
     * ProfileEventBridge is built as ProfileBridgeImpl, whose name drops the Event part.
     */
    @Provides
    fun provideProfileEventBridge(analyticManager: AnalyticManager): ProfileEventBridge = ProfileBridgeImpl(analyticManager)
}
