package com.fendelor.home.viewmodel.creator

import com.fendelor.data.state.call.CreatorHomeState

/**
 * Updates [CreatorHomeState] with values held by the [CreatorHomeViewModel].
 *
 * - [type] 0: reads the avatar from the data store.
 * - any other [type]: reads the AppsFlyer and Mixpanel ids.
 */
class CreatorHomeStateReducer(
    private val viewModel: CreatorHomeViewModel,
    private val type: Int,
) : (Any?) -> Any {

    override fun invoke(state: Any?): Any {
        val homeState = state as CreatorHomeState
        return when (type) {
            0 -> {
                // The cast throws if the value stored under key 8 is not a String.
                homeState.copy(avatar = viewModel.dataStoreManager.getData(8, "") as String)
            }

            else -> {
                // A null id is stored as an empty string, so this branch never writes a null id
                // into the state.
                val events = viewModel.connectoAppsFlyer.getAppsFlyerId() ?: ""
                val mixanalId =
                    viewModel.mixPanelManager.mixpanelApi?.e() ?: ""
                homeState.copy(
                    appsFlyerId = events,
                    mixPanelId = mixanalId,
                )
            }
        }
    }
}
