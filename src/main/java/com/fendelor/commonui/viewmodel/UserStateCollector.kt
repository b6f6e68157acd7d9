package com.fendelor.commonui.viewmodel

import com.fendelor.generatedProto.UserPreferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] that listens to [UserPreferences] updates and calls
 * [handleUserState] within the [ConnectoViewModel] for every update received.
 *
 * @param viewModel The [ConnectoViewModel] instance to invoke functions on.
 */
internal class UserStateCollector(private val viewModel: ConnectoViewModel) :
    FlowCollector<UserPreferences> {
    override suspend fun emit(value: UserPreferences) {
        // The emitted preferences are ignored; every emission, even a repeated one, triggers
        // handleUserState.
        viewModel.handleUserState()
    }
}
