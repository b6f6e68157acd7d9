package com.fendelor.home.screens.user

import com.fendelor.data.local.home.HostDataLocal
import com.fendelor.home.viewmodel.user.UserHomeViewModel

/**
 * Same as OnHostCallClickAlt except the third argument passed is 2, not 3.
 */
internal class OnHostCallClick(
    private val index: Int,
    private val host: HostDataLocal,
    private val viewModel: UserHomeViewModel,
) : Function0<Unit> {

    override operator fun invoke() {
        viewModel.onHostCallClicked(host, index, 2)
    }
}
