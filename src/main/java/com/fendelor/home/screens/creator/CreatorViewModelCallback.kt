/*
 * One-argument callback on a view model: kinds 0 and 1 cast the value to String for
 * redirectUserByType, and other kinds pass an Int to onIndexSelected.
 */
package com.fendelor.home.screens.creator

import com.fendelor.commonui.viewmodel.ConnectoViewModel

class CreatorViewModelCallback(
    val viewModel: ConnectoViewModel,
    val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> viewModel.redirectUserByType(value as String)
            1 -> viewModel.redirectUserByType(value as String)
            else -> viewModel.onIndexSelected(value as Int)
        }
    }
}
