/*
 * Wires each repository and delegate interface to its implementation, passing in the API services,
 * DAOs and other singletons it needs. Dagger resolves the graph by type, not by declaration order.
 * So ProfileRepo can list its two delegates before their providers appear further down. The same
 * holds for CallRepo and the call delegates, and for the chat and database repositories. Every
 * binding is @Singleton, so each interface gets one instance for the life of the application
 * component.
 */
package com.fendelor.domain.di

import com.fendelor.domain.apiService.AuthApi
import com.fendelor.domain.apiService.GenericApi
import com.fendelor.domain.apiService.call.CallApi
import com.fendelor.domain.apiService.call.CallApiFresh
import com.fendelor.domain.apiService.call.CreatorCallApi
import com.fendelor.domain.apiService.call.UserCallApi
import com.fendelor.domain.apiService.chat.ChatApi
import com.fendelor.domain.apiService.home.HomeApi
import com.fendelor.domain.apiService.leaderboard.LeaderBoardApi
import com.fendelor.domain.apiService.onboarding.CreatorOnBoardingApi
import com.fendelor.domain.apiService.onboarding.OnboardingApi
import com.fendelor.domain.apiService.payment.PaymentApi
import com.fendelor.domain.apiService.profile.CreatorProfileApi
import com.fendelor.domain.apiService.profile.ProfileApi
import com.fendelor.domain.apiService.profile.UserProfileApi
import com.fendelor.domain.database.DatabaseRepo
import com.fendelor.domain.database.DatabaseRepoImpl
import com.fendelor.domain.database.UserExperiementRepo
import com.fendelor.domain.database.UserExperiementRepoImpl
import com.fendelor.domain.database.dao.UserConfigDao
import com.fendelor.domain.database.dao.UserExperiementDao
import com.fendelor.domain.database.dao.base.AppDatabase
import com.fendelor.domain.database.dao.chat.ChatMessageDao
import com.fendelor.domain.database.dao.chat.ChatTypingDao
import com.fendelor.domain.repository.impl.CreatorOnBoardingRepoImpl
import com.fendelor.domain.repository.impl.GenericRepoImpl
import com.fendelor.domain.repository.impl.HomeRepoImpl
import com.fendelor.domain.repository.impl.OnboardingRepoImpl
import com.fendelor.domain.repository.impl.PaymentRepositoryImpl
import com.fendelor.domain.repository.impl.call.CallFreshDeskRepoImpl
import com.fendelor.domain.repository.impl.call.CallRepoImpl
import com.fendelor.domain.repository.impl.call.CreatorCallDelegateImpl
import com.fendelor.domain.repository.impl.call.UserCallDelegateImpl
import com.fendelor.domain.repository.impl.chat.ChatMessageApiRepoImpl
import com.fendelor.domain.repository.impl.chat.ChatMessageDbRepoImpl
import com.fendelor.domain.repository.impl.chat.ChatRepoImpl
import com.fendelor.domain.repository.impl.leaderboard.LeaderBoardRepoImpl
import com.fendelor.domain.repository.impl.profile.CreatorProfileDelegateImpl
import com.fendelor.domain.repository.impl.profile.ProfileRepoImpl
import com.fendelor.domain.repository.impl.profile.UserProfileDelegateImpl
import com.fendelor.domain.repository.payment.PaymentRepository
import com.fendelor.domain.repository.repo.CreatorOnBoardingRepo
import com.fendelor.domain.repository.repo.GenericRepo
import com.fendelor.domain.repository.repo.HomeRepo
import com.fendelor.domain.repository.repo.OnboardingRepo
import com.fendelor.domain.repository.repo.call.CallFreshDeskRepo
import com.fendelor.domain.repository.repo.call.CallRepo
import com.fendelor.domain.repository.repo.call.CreatorCallDelegate
import com.fendelor.domain.repository.repo.call.UserCallDelegate
import com.fendelor.domain.repository.repo.chat.ChatMessageApiRepo
import com.fendelor.domain.repository.repo.chat.ChatMessageDbRepo
import com.fendelor.domain.repository.repo.chat.ChatRepo
import com.fendelor.domain.repository.repo.leaderboard.LeaderBoardRepo
import com.fendelor.domain.repository.repo.profile.CreatorProfileDelegate
import com.fendelor.domain.repository.repo.profile.ProfileRepo
import com.fendelor.domain.repository.repo.profile.UserProfileDelegate
import com.fendelor.domain.webSocket.SocketDeserialiser
import com.fendelor.utilities.linkProvider.CFileLinkProvider
import com.fendelor.utilities.manager.DataStoreManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object RepoProvider {

    /**
     * Each implementation here is constructed by hand. A new constructor parameter must also be
     * added to its provider's parameter list.
     */
    @Provides
    @Singleton
    fun provideHomeRepo(
        homeApi: HomeApi
    ): HomeRepo = HomeRepoImpl(homeApi)

    /**
     * Composes ProfileRepoImpl from ProfileApi and the two delegates built below, one over
     * UserProfileApi and one over CreatorProfileApi. Because the delegates are singletons, the
     * repo shares them with anything else that injects them.
     */
    @Provides
    @Singleton
    fun provideProfileRepo(
        profileApi: ProfileApi,
        userProfileDelegate: UserProfileDelegate,
        creatorProfileDelegate: CreatorProfileDelegate
    ): ProfileRepo = ProfileRepoImpl(
        profileApi,
        userProfileDelegate,
        creatorProfileDelegate
    )

    @Provides
    @Singleton
    fun providereatorOnBoardingRepo(
        creatorOnBoardingApi: CreatorOnBoardingApi
    ): CreatorOnBoardingRepo = CreatorOnBoardingRepoImpl(
        creatorOnBoardingApi
    )


    /**
     * Needs UserExperiementRepo, which this module builds from DAOs supplied by DatabaseProvider,
     * so the database repo and the experiment repo both reach the same AppDatabase.
     */
    @Provides
    @Singleton
    fun provideDatabaseRepo(
        appDatabase: AppDatabase,
        userExperimentRepo: UserExperiementRepo
    ): DatabaseRepo = DatabaseRepoImpl(
        appDatabase,
        userExperimentRepo
    )

    /**
     * Receives ChatMessageDbRepo from the provider below, not the chat DAOs themselves, along with
     * ChatApi and SocketDeserialiser.
     */
    @Provides
    @Singleton
    fun provideChatMessageApiRepo(
        chatApi: ChatApi,
        chatMessageDbRepo: ChatMessageDbRepo,
        socketDeserialiser: SocketDeserialiser
    ): ChatMessageApiRepo = ChatMessageApiRepoImpl(
        chatApi,
        chatMessageDbRepo,
        socketDeserialiser
    )

    /**
     * Shares PaymentApi with PaymentRepository, and UserCallApi with CallRepo and
     * UserCallDelegate.
     */
    @Provides
    @Singleton
    fun provideChatRepo(
        paymentApi: PaymentApi,
        userCallApi: UserCallApi,
    ): ChatRepo = ChatRepoImpl(
        paymentApi,
        userCallApi
    )


    @Provides
    @Singleton
    fun provideChatMessageDbRepo(
        chatMessageDao: ChatMessageDao,
        chatTypingDao: ChatTypingDao
    ): ChatMessageDbRepo = ChatMessageDbRepoImpl(
        chatMessageDao,
        chatTypingDao
    )

    /**
     * The parameter is named profileApi but has type CreatorProfileApi; Dagger matches on type, so
     * this delegate gets the creator API.
     */
    @Provides
    @Singleton
    fun provideCreatorProfileDelegate(
        profileApi: CreatorProfileApi,
    ): CreatorProfileDelegate = CreatorProfileDelegateImpl(
        profileApi
    )

    @Provides
    @Singleton
    fun provideUserProfileDelegate(
        profileApi: UserProfileApi
    ): UserProfileDelegate = UserProfileDelegateImpl(
        profileApi
    )

    @Provides
    @Singleton
    fun providePaymentRepo(
        paymentApi: PaymentApi,
    ): PaymentRepository = PaymentRepositoryImpl(
        paymentApi
    )

    @Provides
    @Singleton
    fun provideLeaderBoardRepo(
        leaderBoardApi: LeaderBoardApi,
    ): LeaderBoardRepo = LeaderBoardRepoImpl(
        leaderBoardApi
    )

    /**
     * Dagger fills these parameters by type, so their order is free. Only the argument order in
     * the constructor call must follow OnboardingRepoImpl.
     */
    @Provides
    @Singleton
    fun provideOnboardingRepo(
        dataStoreManager: DataStoreManager,
        onboardingApi: OnboardingApi
    ): OnboardingRepo = OnboardingRepoImpl(
        onboardingApi,
        dataStoreManager
    )

    /**
     * Despite its name, this provides the GenericRepo binding. GenericApi is the same type that
     * EntryPointInstanceProvider exposes.
     */
    @Provides
    @Singleton
    fun provideAppRatingRepo(
        genericApi: GenericApi,
        authApi: AuthApi,
        cFileLinkProvider: CFileLinkProvider
    ): GenericRepo = GenericRepoImpl(
        genericApi, authApi, cFileLinkProvider
    )


    /**
     * DatabaseRepo depends on this binding, so this repo must not depend on DatabaseRepo, because
     * Dagger rejects cycles when it compiles the graph.
     */
    @Provides
    @Singleton
    fun provideUserExperimentRepo(
        userExperimentDao: UserExperiementDao,
        userConfigDao: UserConfigDao
    ): UserExperiementRepo =
        UserExperiementRepoImpl(userExperimentDao, userConfigDao)

    /**
     * UserCallApi reaches CallRepoImpl both directly and inside UserCallDelegate, alongside
     * CallApi and CreatorCallDelegate.
     */
    @Provides
    @Singleton
    fun provideCallManagementRepo(
        callApi: CallApi,
        userCallApi: UserCallApi,
        userCallDelegate: UserCallDelegate,
        creatorCallDelegate: CreatorCallDelegate,
    ): CallRepo = CallRepoImpl(callApi, userCallApi, userCallDelegate, creatorCallDelegate)

    /**
     * Unlike the user delegate, which takes only UserCallApi, the creator delegate also receives
     * DataStoreManager from DataStoreProvider.
     */
    @Provides
    @Singleton
    fun provideCreatorCallDelegate(
        dataStoreManager: DataStoreManager,
        callApi: CreatorCallApi
    ): CreatorCallDelegate =
        CreatorCallDelegateImpl(dataStoreManager, callApi)

    @Provides
    @Singleton
    fun provideUserCallDelegate(callApi: UserCallApi): UserCallDelegate =
        UserCallDelegateImpl(callApi)


    /**
     * CallFreshDeskRepoImpl gets CallApiFresh only, not CallApi or either call delegate.
     */
    @Provides
    @Singleton
    fun provideFreshDeskRepo(
        callApi: CallApiFresh
    ): CallFreshDeskRepo = CallFreshDeskRepoImpl(callApi)



}
