/*
 * Serves MainActivity both as the result callback of the phone number hint intent and as a Task
 * completion listener. onActivityResult ignores index: it writes a picked number into view model
 * state, or clears the pending redirection when anything fails. onComplete acts by index: 0 saves
 * the app instance id, 1 forwards a non-empty FCM token to the backend, and any other index
 * flushes analytics, clears all state and closes the socket.
 */
package com.fendelor

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.utilities.Log
import com.fendelor.utilities.extension.parsePhoneNumber
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainActivityResultListener(
    private val activity: MainActivity,
    private val index: Int,
) : OnCompleteListener<Any?>, ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(activityResult: ActivityResult) {
        val resultCode = activityResult.resultCode
        val data = activityResult.data
        // A cancelled picker or a missing intent takes the else branch, which is tracked as a
        // dismiss.
        if (resultCode == Activity.RESULT_OK && data != null) {
            try {
                // getPhoneNumberFromIntent throws ApiException when the intent holds no number.
                // The catch below then handles it like an unparsable number.
                val credential = Identity.getSignInClient(activity).getPhoneNumberFromIntent(data)
                val parsePhoneResult =
                    parsePhoneNumber(credential)
                // A null here means the number could not be split into country code and national
                // number.
                if (parsePhoneResult != null) {
                    val model = activity.connectoViewModel
                    // The first value is the country code and the second the number.
                    val countryCode = parsePhoneResult.first
                    val phoneNumber = parsePhoneResult.second
                    // Number, country code and pickPhoneNumber = false are written in a single
                    // state copy, so observers see them change together.
                    model.updateState { copy(mobileNumber = phoneNumber, countryCode = countryCode, pickPhoneNumber = false) }
                    Log.d("PhoneNumberPicker", "national number $parsePhoneResult")
                    activity.analyticManager.trackEvent(
                        2,
                        "login_google_auto_detect_popup_action",
                        mapOf("action" to "number_click")
                    )
                    RuntimeConstants.loginType = "google_intetn"
                } else {
                    activity.connectoViewModel.clearPendingRedirection()
                    Log.d("PhoneNumberPicker", "non national number")
                }
            } catch (e: Exception) {
                activity.connectoViewModel.clearPendingRedirection()
                Log.d("PhoneNumberPicker", "error ${e.message}")
            }
        } else {
            activity.connectoViewModel.clearPendingRedirection()
            Log.d("PhoneNumberPicker", "data is null")
            activity.analyticManager.trackEvent(
                2,
                "login_google_auto_detect_popup_action",
                mapOf("action" to "dismiss")
            )
        }
    }

    override fun onComplete(task: Task<Any?>) {
        when (index) {
            0 -> {
                // Runs on Dispatchers.IO in the activity's lifecycle scope, so the save stops if
                // that scope is cancelled first.
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    activity.saveAppInstanceId(task)
                }
            }

            1 -> {
                try {
                    if (task.isSuccessful) {
                        // A failed task or a null or empty result sends nothing. The cast assumes
                        // the token task yields a String, and any exception here is swallowed
                        // silently.
                        if (!(task.result as CharSequence?).isNullOrEmpty()) {
                            activity.connectoViewModel.sendFCMTokenToBackend(
                                task.result as String
                            )
                        }
                    }

                } catch (e: Exception) {

                }
            }

            else -> {
                // Analytics are flushed first. Then the view model clears everything, and only
                // after that is the socket closed.
                activity.analyticManager.flush()
                activity.connectoViewModel.clearAllAndGetOut()
                activity.socketManager.value.close()
            }
        }
    }
}
