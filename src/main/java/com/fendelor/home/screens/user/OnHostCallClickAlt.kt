package com.fendelor.home.screens.user

import com.fendelor.data.local.home.HostDataLocal
import com.fendelor.home.viewmodel.user.UserHomeViewModel

/**
 * Same as OnHostCallClick except the third argument passed is 3, not 2.
 */
internal class OnHostCallClickAlt(
    private val index: Int,
    private val host: HostDataLocal,
    private val viewModel: UserHomeViewModel,
) : Function0<Unit> {

    override operator fun invoke() {
        viewModel.onHostCallClicked(host, index, 3)
    }
}
