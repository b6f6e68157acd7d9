package com.fendelor

import com.fendelor.agoraaudiocall.manager.DisplayOverOtherAppsManager
import com.fendelor.analytics.manager.ADIdManager
import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.analytics.manager.NeuronetManager
import com.fendelor.auth.AuthManager
import com.fendelor.auth.PriraDorManager
import com.fendelor.auth.TrueCallManager
import com.fendelor.domain.webSocket.SocketManager
import com.fendelor.utilities.Log
import com.fendelor.utilities.common.deeplink.DeeplinkValidator
import com.fendelor.utilities.manager.DataStoreManager
import com.fendelor.utilities.manager.ExoPlayerManager
import com.fendelor.utilities.network.NetworkManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType

// Lazy providers and UI callbacks of MainActivity, selected by index.
class MainActivityLazyLambda(
    private val activity: MainActivity,
    private val index: Int,
) : () -> Any {
    /**
     * Indices 0–4, 13 and 15–19 return the provider's instance, and any index above 19 returns the
     * PriraDorManager. Indices 5–12 and 14 only run a UI action and then return Unit.
     */
    override fun invoke(): Any {
        when (index) {
            0 -> {
                return activity.trueCallManagerProvider.get() as TrueCallManager
            }

            1 -> {
                return activity.analyticManagerProvider.get() as AnalyticManager
            }

            2 -> {
                return activity.deeplinkValidatorProvider.get() as DeeplinkValidator
            }

            3 -> {
                return activity.advertisementProvider.get() as ADIdManager
            }

            4 -> {
                return activity.socketManagerProvider.get() as SocketManager
            }

            5 -> {
                // Dismissing the phone number picker drops any pending redirection.
                activity.connectoViewModel.clearPendingRedirection()
                Log.d("PhoneNumberPicker", "dismissed")
            }

            6 -> {
                activity.analyticManager.trackEvent(
                    2,
                    "login_google_auto_detect_popup_seen"
                )
            }

            // Indices 7 and 9 behave the same: hide the soft nudge and switch to bottom sheet 1.
            7 -> {
                activity.connectoViewModel.showAppUpdateSoftNudge(false)
                activity.connectoViewModel.showBottomSheet(1)
            }

            // Indices 8 and 12 behave the same: show downloading sheet 4 and switch to bottom
            // sheet 1.
            8 -> {
                activity.connectoViewModel.showAppDownloadingBottomSheet(4)
                activity.connectoViewModel.showBottomSheet(1)
            }

            9 -> {
                activity.connectoViewModel.showAppUpdateSoftNudge(false)
                activity.connectoViewModel.showBottomSheet(1)
            }

            10 -> {

                // The flexible update flow starts only when both appUpdateInfo and
                // appUpdateManager are set. Exceptions from it are logged, so the activity keeps
                // running.
                try {
                    Log.d("MainActivity", "onCreate: started Before")
                    activity.appUpdateInfo?.let {
                        activity.appUpdateManager?.startUpdateFlow(
                            it,
                            activity,
                            AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE)
                        )
                    }
                } catch (e: Exception) {
                    Log.d("MainActivity", "onCreate: Exception")
                    e.printStackTrace()
                }

            }

            // Same as index 10, but it asks for an immediate update instead of a flexible one.
            11 -> {
                try {
                    Log.d("MainActivity", "onCreate: entering appUpdateInfo before")
                    activity.appUpdateInfo?.let {
                        Log.d("MainActivity", "onCreate: entering appUpdateInfo")
                        activity.appUpdateManager?.startUpdateFlow(
                            it,
                            activity,
                            AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE)
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            12 -> {
                activity.connectoViewModel.showAppDownloadingBottomSheet(4)
                activity.connectoViewModel.showBottomSheet(1)
            }

            13 -> {
                return activity.dataStoreManagerProvider.get() as DataStoreManager
            }

            // This installs an already downloaded flexible update. A failure here is only logged.
            14 -> {
                try {
                    activity.appUpdateManager?.completeUpdate()
                } catch (e:Exception){
                    Log.d("MainActivity", "onCreate: Exception")
                    e.printStackTrace()
                }
            }

            15 -> {
                return activity.exoPlayerManagerProvider.get() as ExoPlayerManager
            }

            16 -> {
                return activity.neuronetManagerProvider.get() as NeuronetManager
            }

            17 -> {
                return activity.networkManagerProvider.get() as NetworkManager
            }

            18 -> {
                return activity.displayOverOtherAppsManagerProvider.get() as DisplayOverOtherAppsManager
            }

            19 -> {
                return activity.authManagerProvider.get() as AuthManager
            }


            else -> {
                return activity.priraDorManagerProvider.get() as PriraDorManager
            }
        }
        // Only the action branches reach this line; the provider branches return earlier.
        return Unit
    }
}
