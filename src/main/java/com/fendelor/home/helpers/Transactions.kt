/*
 * Profile option with id 1 that shares its transaction icon with Ledger (id 12); optionById(1)
 * returns it.
 */
package com.fendelor.home.helpers

import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.data.state.profile.UserProfileOption
import com.fendelor.home.R

data object Transactions : UserProfileOption(
    id = 1,
    icon = R.drawable.ic_lucide_lab_transaction,
    name = "Transactions",
    color = ComposeColor.Secondary
)
