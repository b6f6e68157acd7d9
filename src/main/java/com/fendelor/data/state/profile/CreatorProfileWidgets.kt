package com.fendelor.data.state.profile

/** The recent-calls card on the creator profile; hidden while items is null or empty. */
data class RecentCallHistoryWidget(
    val title: String = "",
    val items: List<RecentCallItem>? = null,
)

data class RecentCallItem(
    val name: String = "",
    val time: String = "",
    val duration: String = "",
)

/** The recent-earnings card on the creator profile. */
data class RecentTransactionWidget(
    val title: String = "",
    val items: List<RecentTransactionItem> = emptyList(),
)

data class RecentTransactionItem(
    val title: String = "",
    val amount: String = "",
    val time: String = "",
)
