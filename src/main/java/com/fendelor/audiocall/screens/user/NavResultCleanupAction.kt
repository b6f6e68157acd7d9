/*
 * Logs the current back stack entry, then removes the SKU_CODE and PAYMENT_STATUS keys from its
 * saved state.
 */
package com.fendelor.audiocall.screens.user

import androidx.navigation.NavHostController
import com.fendelor.utilities.Log

internal class NavResultCleanupAction(
    private val controller: NavHostController,
) {
    fun invoke(){
        Log.d("AudioCallScreen", "UserCallRouteScreen: "+controller.currentBackStackEntry+" -> "+controller.currentBackStackEntry?.savedStateHandle)

        // clear the payment result keys from the saved state
        controller.currentBackStackEntry?.savedStateHandle?.let {
            // Both values are logged before removal; with no current entry or no saved state
            // handle, the null-checked calls skip logging and removal alike.
            Log.d("AudioCallScreen", "UserCallRouteScreen: "+it.get<String>("SKU_CODE")+" "+it.get<Int>(
                "PAYMENT_STATUS"))
            it.remove<String>("SKU_CODE")
            it.remove<Int>("PAYMENT_STATUS")
        }
    }
}
