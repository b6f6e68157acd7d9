/*
 * Forwards a click on a verified-contact row to the adapter, along with that row's contact and
 * position.
 */
package app.verified

import android.view.View
import com.prirador.v2.android.sdk.view.adapters.VerifiedContactAdapter
import com.prirador.v2.android.sdk.view.models.VerifiedContact

class VerifiedContactClickListener(
    val adapter: VerifiedContactAdapter,
    val contact: VerifiedContact,
    val position: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The position is the value given at construction and is not read again when the click
        // happens.
        adapter.n.invoke(contact, position)
    }
}
