/*
 * Holds the call-history screen's state in one value: item selection, dropdown and
 * delete-confirmation flags, report options, permission prompting and chat visibility. Every field
 * has a default, so calling the constructor with no arguments gives the starting state.
 */
package com.fendelor.data.state.profile

import com.fendelor.data.data.annotations.AskPermissionSource
import com.fendelor.data.local.call.ReportOptionsLocal
import com.fendelor.data.local.call.SelectedHistoryItem
import com.fendelor.data.local.home.HostDataLocal
import com.fendelor.data.local.home.user.ShowOnlineOnAppOpenData
import com.fendelor.data.local.profile.UserCallHistoryUiData
import javax.annotation.concurrent.Immutable

/**
 * Every property is a val, so a changed state is made with copy; onlineClickedHost and
 * normalCallHistoryState start as null.
 */
@Immutable
data class UserCallHistoryState(
    //Call Histories
    val selectedItems: List<SelectedHistoryItem> = listOf(),
    val isDropDownOpen: Boolean = false,
    val refreshApiAfterDelete: Boolean = false,
    val deleteConfirmationDialog: Boolean = false,
    val reportOptionList: List<ReportOptionsLocal> = listOf(),
    val pageSource: String = "",
    val isChecked:Boolean = false,

    val showOnlineOnAppOpen: ShowOnlineOnAppOpenData = ShowOnlineOnAppOpenData(),
    val showPermissionDialog: Boolean = false,
    @AskPermissionSource
    val askPermissionSource: Int = 0,
    val onlineClickedHost: HostDataLocal? = null,
    val normalCallHistoryState: UserCallHistoryUiData? = null,

    val showChat: Boolean = false
)
