/*
 * Packs MainActivity's dependency getters and several update and phone-picker callbacks into one
 * function object, picked by the index given at construction. Provider branches return get() at
 * once. Action branches fall out of the when and reach the final Unit. Every branch reads the
 * activity's fields, view model and appUpdateManager when invoked, not when constructed, so it
 * sees whatever state the activity holds at that moment.
 */
package com.fendelor

import com.fendelor.utilities.Log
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
                return activity.trueCallManagerProvider.get()
            }

            1 -> {
                return activity.analyticManagerProvider.get()
            }

            2 -> {
                return activity.deeplinkValidatorProvider.get()
            }

            3 -> {
                return activity.advertisementProvider.get()
            }

            4 -> {
                return activity.socketManagerProvider.get()
            }

            // Runs when the phone number picker is dismissed, dropping any redirection that was
            // waiting on the picked number.
            5 -> {
                activity.connectoViewModel.clearPendingRedirection()
                Log.d("PhoneNumberPicker", "dismissed")
            }

            // Records that the phone number hint popup was shown.
            6 -> {
                activity.analyticManager.trackEvent(
                    2,
                    "login_google_auto_detect_popup_seen"
                )
            }

            // Index 9 below does exactly the same: it hides the soft nudge and shows bottom sheet
            // 1.
            7 -> {
                activity.connectoViewModel.showAppUpdateSoftNudge(false)
                activity.connectoViewModel.showBottomSheet(1)
            }

            // Index 12 repeats this pair: the downloading sheet with 4, then bottom sheet 1.
            8 -> {
                activity.connectoViewModel.showAppDownloadingBottomSheet(4)
                activity.connectoViewModel.showBottomSheet(1)
            }

            9 -> {
                activity.connectoViewModel.showAppUpdateSoftNudge(false)
                activity.connectoViewModel.showBottomSheet(1)
            }

            10 -> {

                // Starts a flexible update flow with the AppUpdateInfo that UpdateCheckCallback
                // stored on the activity. If either the info or the manager is null, nothing
                // happens. Any exception is logged and swallowed, so the UI stays as it was.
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

            11 -> {
                try {
                    Log.d("MainActivity", "onCreate: entering appUpdateInfo before")
                    // Same as index 10 but with the immediate update type. Here the exception is
                    // only printed, with no log line.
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
                return activity.dataStoreManagerProvider.get()
            }

            14 -> {
                try {
                    // Installs a flexible update that has finished downloading. Play Core restarts
                    // the app to apply it. A null manager makes this a no-op.
                    activity.appUpdateManager?.completeUpdate()
                } catch (e:Exception){
                    Log.d("MainActivity", "onCreate: Exception")
                    e.printStackTrace()
                }
            }

            15 -> {
                return activity.exoPlayerManagerProvider.get()
            }

            16 -> {
                return activity.neuronetManagerProvider.get()
            }

            17 -> {
                return activity.networkManagerProvider.get()
            }

            18 -> {
                return activity.displayOverOtherAppsManagerProvider.get()
            }

            19 -> {
                return activity.authManagerProvider.get()
            }


            else -> {
                return activity.priraDorManagerProvider.get()
            }
        }
        return Unit
    }
}
