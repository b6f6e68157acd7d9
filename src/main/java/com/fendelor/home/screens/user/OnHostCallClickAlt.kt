/*
 * Forwards a call tap for one host to onHostCallClicked; the index and host are fixed when the
 * callback is built, so a new instance is needed if either changes.
 */
package com.fendelor.home.screens.user

import com.fendelor.data.data.annotations.AskPermissionSource
import com.fendelor.data.local.home.HostDataLocal
import com.fendelor.home.viewmodel.user.UserHomeViewModel

/**
 * Same as OnHostCallClick except the source passed is FEATURED_HOST_CTA, not FEATURED_HOST_CARD.
 */
internal class OnHostCallClickAlt(
    private val index: Int,
    private val host: HostDataLocal,
    private val viewModel: UserHomeViewModel,
) : Function0<Unit> {

    override operator fun invoke() {
        viewModel.onHostCallClicked(host, index, AskPermissionSource.FEATURED_HOST_CTA)
    }
}
