/*
 * Profile option with id 12 that reuses the transaction icon of Transactions (id 1);
 * optionById(12) returns it.
 */
package com.fendelor.home.helpers

import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.data.state.profile.UserProfileOption
import com.fendelor.home.R

data object Ledger : UserProfileOption(
    id = 12,
    icon = R.drawable.ic_lucide_lab_transaction,
    name = "Ledger",
    color = ComposeColor.Secondary
)
