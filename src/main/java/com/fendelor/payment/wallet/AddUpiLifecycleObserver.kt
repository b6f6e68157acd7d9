/*
 * Tells the view model whether the observed lifecycle owner is started: ON_START passes true,
 * ON_STOP passes false, and every other lifecycle event is ignored.
 */
package com.fendelor.payment.wallet

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.fendelor.payment.viewmodel.AddUpiViewModel

internal class AddUpiLifecycleObserver(
  private val viewModel: AddUpiViewModel
) : LifecycleEventObserver {
  public override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    when(event) {
      Lifecycle.Event.ON_START -> viewModel.onAppLifecycleEventChange(true)
      Lifecycle.Event.ON_STOP -> viewModel.onAppLifecycleEventChange(false)
      else -> {}
    }
  }
}
