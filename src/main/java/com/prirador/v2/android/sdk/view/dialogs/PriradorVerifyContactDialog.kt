/*
 * Shows a bottom sheet listing verified contacts, read from the arguments bundle that newInstance
 * builds along with an auth config and optional terms. Picking a contact starts one-tap auth on an
 * IO coroutine, marks that row as chosen, turns off the "use different" option and swaps the
 * title. The userAborted flag is shared by the selection handler, the abort listener and
 * onDestroyView. When the view is destroyed without a selection, a cancellation error goes to the
 * SDK response callback, and every close is tracked.
 */
package com.prirador.v2.android.sdk.view.dialogs

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirador.v2.android.sdk.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.prirador.v2.android.sdk.dto.OnetapRequestData
import com.prirador.v2.android.sdk.dto.PriradorRequest
import com.prirador.v2.android.sdk.dto.PriradorResponse
import com.prirador.v2.android.sdk.dto.ResponseTypes
import com.prirador.v2.android.sdk.main.PriradorSDK
import com.prirador.v2.android.sdk.network.model.TermsAndConditions
import com.prirador.v2.android.sdk.view.adapters.VerifiedContactAdapter
import com.prirador.v2.android.sdk.view.models.PriradorAuthConfig
import com.prirador.v2.android.sdk.view.models.VerifiedContact
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class PriradorVerifyContactDialog : BottomSheetDialogFragment() {
    /**
     * Starts true, so any close that does not come from picking a contact counts as a
     * cancellation. Only the selection handler sets it to false.
     */
    var userAborted = true
    private lateinit var useDifferentTv: TextView
    private lateinit var titleTv: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var authConfig: PriradorAuthConfig
    /**
     * Public so that DialogClickListener can read the link. When it is null, the consent and blurb
     * views stay hidden.
     */
    var termsAndConditions: TermsAndConditions? = null
    private lateinit var adapter: VerifiedContactAdapter

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // API 33 added the typed getParcelable; older releases use the deprecated overload. A
        // missing config falls back to a default PriradorAuthConfig.
        authConfig = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getParcelable(
                AUTH_CONFIG_KEY, PriradorAuthConfig::class.java
            )
        } else {
            @Suppress("DEPRECATION") requireArguments().getParcelable<PriradorAuthConfig>(
                AUTH_CONFIG_KEY
            )
        } ?: PriradorAuthConfig()

        // Unlike authConfig, this has no default, so null means no terms were supplied.
        termsAndConditions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getParcelable(TNC_KEY, TermsAndConditions::class.java)
        } else {
            @Suppress("DEPRECATION") requireArguments().getParcelable<TermsAndConditions>(TNC_KEY)
        }
        return BottomSheetDialog(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_verify_contact, container, false)
    }

    override fun onDestroyView() {
        // Without an SDK service, both the cancellation callback and the close event are skipped.
        val serviceImpl = PriradorSDK.serviceImpl ?: return super.onDestroyView()
        // A configuration change such as rotation recreates the view and is not reported as a
        // cancellation. A null activity makes the check true, so that close is reported.
        if (userAborted && activity?.isChangingConfigurations != true) {
            val priradorResponse = PriradorResponse(
                ResponseTypes.AUTO_FLOW_ACTION,
                JSONObject().put("errorCode", "12001")
                    .put("errorMessage", "User cancelled the verification"), statusCode = 400
            )
            serviceImpl.getResponseCallback().invoke(priradorResponse)
        }
        // Sent on every close that reaches this point, including after a selection, when
        // hasUserAborted is false.
        serviceImpl.trackEventWithParams(
            "native_onetap_dialog_close",
            sdkData = JSONObject().put("hasUserAborted", userAborted)
        )
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Returns early when the dialog is not a BottomSheetDialog, leaving the sheet in its
        // default state.
        val dialog = dialog as? BottomSheetDialog ?: return
        val bottomSheetBehavior = dialog.behavior
        if (bottomSheetBehavior != null) {
            // Opens fully expanded. skipCollapsed makes a downward drag hide the sheet rather than
            // stop at the peek height.
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetBehavior.skipCollapsed = true
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val items = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getParcelableArrayList(
                ITEM_LIST_KEY,
                VerifiedContact::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getParcelableArrayList<VerifiedContact>(ITEM_LIST_KEY)
        }) ?: emptyList()

        recyclerView = view.findViewById<RecyclerView>(R.id.verified_contacts_rv)!!
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        useDifferentTv = view.findViewById<TextView>(R.id.use_different_tv)!!
        // This abort listener is removed again after a contact is selected.
        useDifferentTv.setOnClickListener(DialogClickListener(this, DialogClickListener.ABORT))
        titleTv = view.findViewById<TextView>(R.id.title_tv)!!
        termsAndConditions?.let {
            val title = it.firstTitle
            // The layout's own title is kept unless firstTitle is non-empty.
            if (!title.isNullOrEmpty()) titleTv.text = title
        }

        adapter = VerifiedContactAdapter(items) { item, _ ->
            userAborted = false
            // Launched in the activity's lifecycleScope rather than the fragment's, so the request
            // is not cancelled when the dialog view is destroyed.
            requireActivity().lifecycleScope.launch(Dispatchers.IO) {
                val request = PriradorRequest()
                request.onetapRequestData = OnetapRequestData(item)
                // tid is copied only when non-empty; otherwise the request keeps its own default.
                if (!authConfig.tid.isNullOrEmpty()) {
                    request.tid = authConfig.tid!!
                }
                PriradorSDK.startOnetapAuth(
                    request = request,
                    authConfig = authConfig
                )
            }
            // The uuid is sent as Base64 of its bytes, and NO_WRAP leaves out the trailing
            // newline.
            PriradorSDK.serviceImpl?.trackEventWithParams(
                "native_onetap_dialog_item_selected", sdkData =
                    JSONObject(
                        mapOf(
                            "contact" to item.contact, "uuid" to Base64.encodeToString(
                                item.uuid.toByteArray(), Base64.NO_WRAP
                            )
                        )
                    )
            )
            // Every flag is reset to -1 before the chosen item gets 1, so even repeated taps leave
            // exactly one item flagged 1.
            for (it in items) {
                it.flag = -1
            }
            item.flag = 1
            // A full refresh is needed because any row's flag may have changed.
            adapter.notifyDataSetChanged()
            // Once a contact is chosen, the "use different" path is removed and shown dimmed.
            useDifferentTv.setOnClickListener(null)
            useDifferentTv.isEnabled = false
            useDifferentTv.alpha = 0.4F
            // Falls back to the string resource both when there are no terms and when secondTitle
            // is empty.
            titleTv.text = termsAndConditions?.let {
                val title = it.secondTitle
                if (title.isNullOrEmpty()) {
                    resources.getString(R.string.onetap_dialog_msg_second)
                } else {
                    title
                }
            } ?: resources.getString(R.string.onetap_dialog_msg_second)
        }
        recyclerView.adapter = adapter

        /* consent and link related implementation */
        val containerConsent = view.findViewById<LinearLayout>(R.id.tos_consent_container)!!
        val containerBlurb = view.findViewById<FrameLayout>(R.id.tos_blurb_container)!!
        termsAndConditions?.let {
            containerConsent.visibility = View.VISIBLE
            containerBlurb.visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tos_link)!!.let { tv ->
                tv.text = it.consentText
                // This is the only place the TNC listener is attached, and only inside the
                // non-null branch.
                tv.setOnClickListener(DialogClickListener(this, DialogClickListener.TNC))
            }
        } ?: run {
            containerConsent.visibility = View.GONE
            containerBlurb.visibility = View.GONE
        }
    }

    companion object {
        private const val AUTH_CONFIG_KEY = "auth_config"
        private const val TNC_KEY = "tnc"
        private const val ITEM_LIST_KEY = "items"
        internal const val TAG = "PriradorVerifyContactDialog"

        /**
         * Packs the arguments that onCreateDialog and onViewCreated read back. A null
         * termsAndConditions is stored as null, which hides the consent UI.
         */
        internal fun newInstance(
            items: ArrayList<VerifiedContact>,
            authConfig: PriradorAuthConfig,
            termsAndConditions: TermsAndConditions?
        ) = PriradorVerifyContactDialog().apply {
            arguments = Bundle().apply {
                putParcelableArrayList(ITEM_LIST_KEY, items)
                putParcelable(AUTH_CONFIG_KEY, authConfig)
                putParcelable(TNC_KEY, termsAndConditions)
            }
        }
    }
}
