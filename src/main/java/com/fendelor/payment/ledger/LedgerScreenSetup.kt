/*
 * Stores the page source in ViewModel state, reloads data each time the lifecycle reaches STARTED,
 * then clears keep-screen-on.
 */
package com.fendelor.payment.ledger

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.fendelor.commonui.composable.setKeepScreenOn
import com.fendelor.payment.viewmodel.HostTransactionViewModel
import com.fendelor.utilities.Log

class LedgerScreenSetup(
    private val viewModel: HostTransactionViewModel,
    private val pageSource: String,
    private val lifecycleOwner: LifecycleOwner,
    private val context: Context,
) {
    suspend fun run() {
        Log.debug("HostTransactionVM", "saveParams: pageSource $pageSource")
        viewModel.updateState { it.copy(pageSource = pageSource) }
        // repeatOnLifecycle suspends until the lifecycle is destroyed, so the next line runs only
        // after that.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.initializeData()
        }
        setKeepScreenOn(context, false)
    }
}
