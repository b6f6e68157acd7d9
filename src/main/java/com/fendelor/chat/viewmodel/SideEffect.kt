/*
 * Describes one-off events a chat screen can receive: showing a message, confirming an exit or a
 * delete, navigating elsewhere, or being kicked out. Events without a payload are data objects,
 * which compare equal by type alone. The interface is not sealed, so a `when` over it needs an
 * else branch.
 */
package com.fendelor.chat.viewmodel

interface SideEffect {

    data class ShowToast(val message: String): SideEffect

    data object CreatorOffline: SideEffect

    /**
     * tagList and reportOptions are star-projected, so any list fits and readers must cast
     * elements. Only communicationType has a default, so callers that omit it must name the
     * arguments after it.
     */
    data class ExitChatConfirmation(val creatorId: String,
                                    val name: String,
                                    val chatId: String,
                                    val source: String,
                                    val callId: Long,
                                    val tagList: List<*>,
                                    val reportOptions: List<*>,
                                    val communicationType: Int = 1,
                                    val ratingType: Int,
                                    val chatUserId: String,
                                    val chatRate: String): SideEffect

    data class DeleteConfirmation(val chatId:String,
                                  val name:String): SideEffect

    /**
     * Callers may omit communicationType and ratingType, but chatRate has no default and must
     * always be passed.
     */
    data class NavigateToUserRatingBottomSheet(val creatorId: String,
                                               val pageSource: String,
                                               val endChatReason: String,
                                               val tagList: List<*>,
                                               val reportOptions: List<*>,
                                               val communicationType: Int = 1,
                                               val ratingType: Int = 7,
                                               val chatRate: String): SideEffect


    /**
     * Only skuCode is required; both other fields fall back to fixed strings.
     */
    data class NavigateToPaymentScreen(val skuCode:String,
                                       val analyticsSource: String = "in_chat_add_balance",
                                       val navigateBackTo: String = "UserChatRoute"): SideEffect

    /**
     * communicationType has a default but sits before required parameters, so skipping it requires
     * named arguments.
     */
    data class NavigateToReportBottomSheet(val callId: Long,
                                           val reportOptions: List<*>,
                                           val userName: String,
                                           val chatId:String,
                                           val ratingType: Int,
                                           val communicationType: Int = 1,
                                           val creatorId: Long,
                                           val pageSource: String,
                                           val chatRate: String): SideEffect


    data object KickOut : SideEffect

}
