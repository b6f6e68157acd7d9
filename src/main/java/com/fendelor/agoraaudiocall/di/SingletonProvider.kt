/*
 * Binds each call-related interface to its implementation class for Hilt, so injecting RTCManager,
 * RTMManager, CreatorCallManager, UserCallManager or CallNotificationManager yields the matching
 * Impl. Each binding is @Singleton in the SingletonComponent, so the app shares one instance of
 * each for the life of the process. Each Impl class must itself be constructible by Hilt, or the
 * graph fails to build.
 */
package com.fendelor.agoraaudiocall.di

import com.fendelor.agoraaudiocall.manager.CallNotificationManagerImpl
import com.fendelor.agoraaudiocall.manager.handlers.CallNotificationManager
import com.fendelor.agoraaudiocall.manager.handlers.CreatorCallManager
import com.fendelor.agoraaudiocall.manager.handlers.RTCManager
import com.fendelor.agoraaudiocall.manager.handlers.RTMManager
import com.fendelor.agoraaudiocall.manager.handlers.UserCallManager
import com.fendelor.agoraaudiocall.manager.impl.CreatorCallManagerImpl
import com.fendelor.agoraaudiocall.manager.impl.RTCManagerImpl
import com.fendelor.agoraaudiocall.manager.impl.RTMManagerImpl
import com.fendelor.agoraaudiocall.manager.impl.UserCallManagerImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class SingletonProvider {

    @Provides
    @Singleton
    fun provideRTCManager(impl: RTCManagerImpl): RTCManager = impl

    @Provides
    @Singleton
    fun provideRTMManager(impl: RTMManagerImpl): RTMManager = impl

    @Provides
    @Singleton
    fun provideCreatorCallManager(impl: CreatorCallManagerImpl): CreatorCallManager = impl

    @Provides
    @Singleton
    fun provideUserCallManager(impl: UserCallManagerImpl): UserCallManager = impl

    @Provides
    @Singleton
    fun provideCallNotificationManager(impl: CallNotificationManagerImpl): CallNotificationManager = impl
}
