/*
 * Asks Google Play services for a phone number hint when this composable enters composition, and
 * passes the returned intent to the caller's launcher, which shows the hint picker; the caller's
 * launcher callback receives the chosen number. A missing FragmentActivity and any failure to get
 * or launch the intent go to onPhoneNumberError. A cancelled request goes to
 * onPhoneNumberDismissed. onSeen fires once each time the composable enters composition.
 */
package com.fendelor.commonui.composable

import androidx.activity.compose.LocalActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest
import com.google.android.gms.auth.api.identity.Identity

@Composable
fun PhoneNumberPicker(
  launcher: ActivityResultLauncher<IntentSenderRequest>,
  onPhoneNumberDismissed: () -> Unit,
  onPhoneNumberError: (String) -> Unit,
  onSeen: () -> Unit,
) {
  val phoneHintRequest: GetPhoneNumberHintIntentRequest =
    GetPhoneNumberHintIntentRequest.builder().build()
  // A host that is not a FragmentActivity yields null here, and that is reported as an error.
  val activity = LocalActivity.current as? FragmentActivity

  LaunchedEffect(activity) {
  if (activity == null) {
    onPhoneNumberError("Activity is empty")
  } else {
    // This request is made in an effect keyed on the activity, so it runs on entry into
    // composition, not on every recomposition.
    Identity.getSignInClient(activity)
      .getPhoneNumberHintIntent(phoneHintRequest)
      .addOnSuccessListener {
        try {
          // Any exception thrown by launch is caught and reported through onPhoneNumberError, so
          // it does not leave the success listener.
          launcher.launch(IntentSenderRequest.Builder(it.intentSender).build())
        } catch (exception: Exception) {
          onPhoneNumberError(exception.message.orDefaultError())
        }
      }
      .addOnFailureListener { exception ->
        onPhoneNumberError(exception.message.orDefaultError())
      }
      .addOnCanceledListener {
        onPhoneNumberDismissed()
      }
  }
  }

  LaunchedEffect(Unit) {
    onSeen()
  }
}

/** The message to show for an error that carries none. */
private fun String?.orDefaultError(): String = this ?: "Something went wrong"
