/*
 * Hilt module in the singleton component that supplies the chat database use case, built over the
 * injected chat message repository and shared as one instance.
 */
package com.fendelor.domain.di

import com.fendelor.domain.repository.repo.chat.ChatMessageDbRepo
import com.fendelor.domain.useCase.chat.ChatDbUseCase
import com.fendelor.domain.useCase.chat.ChatDbUseCaseImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object UseCaseProvider {

    @Provides
    @Singleton
    fun provideChatDbUseCase(
        chatDbRepo: ChatMessageDbRepo
    ): ChatDbUseCase {
        return ChatDbUseCaseImpl(chatDbRepo)
    }



}
