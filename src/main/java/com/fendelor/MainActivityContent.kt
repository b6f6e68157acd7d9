/*
 * Builds the main activity's Compose tree, choosing the layer by kind. The outer instance (any
 * kind but 0) collects the view model's state, puts the view models and auth manager into
 * composition locals, and nests a kind-0 instance. That instance runs the kind-0 bottom-sheet
 * object, the home graph, inside BaseComposable. After the nested content, the state drives the
 * update sheet and, when requested, the phone number picker.
 */
package com.fendelor

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.fendelor.commonui.base.BaseComposable
import com.fendelor.commonui.composable.PhoneNumberPicker
import com.fendelor.commonui.utility.authManagerLocal
import com.fendelor.commonui.utility.connectoViewModelLocal
import com.fendelor.home.helpers.LocalSharedViewModel
import com.fendelor.utilities.Log

/**
 * Main activity content. Kind 0 wraps the home nav graph in [BaseComposable]; any other kind
 * provides the view models, shows the update sheet and the phone number picker.
 */
class MainActivityContent(
    private val activity: MainActivity,
    private val kind: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (kind) {
            // Passing this as the column scope means BaseComposable's content lambda has a
            // ColumnScope receiver.
            0 -> BaseComposable { MainActivityBottomSheets(activity, 0)(this) }
            else -> {
                // Reading through the delegate recomposes on each new state, and collection pauses
                // while the lifecycle is below started.
                val state by activity.connectoViewModel.state.collectAsStateWithLifecycle()
                Box {
                    // The .value reads happen at composition, and the nested content reaches these
                    // objects only through the locals.
                    CompositionLocalProvider(
                        connectoViewModelLocal provides activity.connectoViewModel,
                        authManagerLocal provides activity.authManager.value,
                        LocalSharedViewModel provides activity.userHomeViewModel.value,
                        content = { MainActivityContent(activity, 0)() },
                    )
                    // Box stacks later children on top, so anything drawn here sits above the main
                    // content.
                    activity.showUpdateSheet(state)
                    if (state.pickPhoneNumber) {
                        // Copying the launcher to a local makes the null check and the picker call
                        // use the same value.
                        val launcher = activity.intentSenderLauncher
                        if (launcher == null) {
                            // Without a launcher the request is only logged and no picker appears.
                            Log.d("MainActivity", "launcher end")
                        } else {
                            PhoneNumberPicker(
                                launcher,
                                activity::onPickPhoneNumberDismiss,
                                activity::onPickPhoneNumberFailure,
                                activity::onPhoneNumberPicked,
                            )
                        }
                    }
                }
            }
        }
    }
}
