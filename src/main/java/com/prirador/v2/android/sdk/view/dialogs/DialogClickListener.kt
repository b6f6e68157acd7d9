/*
 * Handles taps on the verify-contact dialog, choosing the action by the type code given at
 * construction. ABORT marks the dialog as cancelled by the user and dismisses it. TNC opens the
 * terms link in an external viewer, shows a toast if that fails, and reports the outcome as a
 * tracking event. Any other type code does nothing.
 */
package com.prirador.v2.android.sdk.view.dialogs

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.prirador.v2.android.sdk.main.PriradorSDK
import org.json.JSONObject

internal class DialogClickListener(
    private val dialog: PriradorVerifyContactDialog, private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            ABORT -> {
                dialog.apply {
                    // Set before dismissing so that the dialog's onDestroyView reports this close
                    // as a user cancellation.
                    userAborted = true
                    dismiss()
                }
            }

            TNC -> {
                val activity = dialog.requireActivity()
                // The TNC listener is attached only when termsAndConditions is non-null, so this
                // assertion holds for clicks the dialog wires up.
                val link = dialog.termsAndConditions!!.link
                // A failure to start the activity, such as no app able to handle the URI, is
                // captured as a Result instead of being thrown.
                val result: Result<Unit> = try {
                    activity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse(link)
                        ).also { it.flags = Intent.FLAG_ACTIVITY_NEW_TASK })
                    Result.success(Unit)
                } catch (e: Exception) {
                    Result.failure(e)
                }
                // onFailure returns the same Result, so fold still runs: success gives
                // {"result":"success"}, and failure gives {"result":"error"} plus the exception
                // message as "description".
                val extras = result.onFailure {
                    Toast.makeText(
                        dialog.requireActivity(), "Sorry! could not open the link", Toast.LENGTH_LONG
                    ).show()
                }.fold(onSuccess = {
                    JSONObject(mapOf("result" to "success"))
                }, onFailure = {
                    JSONObject().put("result", "error").put("description", it.message)
                })
                PriradorSDK.serviceImpl?.trackEventWithParams(
                    "native_onetap_tnc_link_clicked", sdkData = extras
                )
            }
        }
    }

    companion object {
        const val ABORT = 1
        const val TNC = 0
    }
}
