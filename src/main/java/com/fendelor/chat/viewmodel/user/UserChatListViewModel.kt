/*
 * Drives the user chat list screen by keeping one UserChatListState, changed only through
 * updateState, and turning each UserAction passed to onAction into state changes, analytics events
 * or navigation side effects. On creation it marks loading as 2, fetches home banner metadata and
 * the currency symbol inside a launched call, and applies InitializeUserReducer. Pull-to-refresh
 * clears chatItems, repeats the metadata and symbol work and forces a balance refresh, whose
 * callbacks apply StopSyncReducer or StopLoadingReducer. getHomeMetaData fills the first two
 * banners into state and clears isBannerLoading on success, null response and failure alike.
 */
package com.fendelor.chat.viewmodel.user

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import com.fendelor.analytics.constants.EventRuntime
import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.data.format.CurrencyFormatter
import com.fendelor.data.local.home.HostDataLocal
import com.fendelor.data.remote.home.BannerRedirection
import com.fendelor.data.runtime.AbandonedUiAssetsStore
import com.fendelor.data.sideEffect.BaseSideEffect
import com.fendelor.data.sideEffect.UserChatListSideEffect
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.domain.manager.GlobalRecordsManager
import com.fendelor.domain.repository.repo.HomeRepo
import com.fendelor.domain.useCase.UserExperimentUseCase
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException
import com.fendelor.utilities.manager.DataStoreManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job

/**
 * Hilt builds this with its repositories and managers; state is UserChatListState and side effects
 * are BaseSideEffect, with UserChatListSideEffect values posted through the same channel.
 */
@HiltViewModel
class UserChatListViewModel @Inject constructor(
    val homeRepo: HomeRepo,
    val dataStoreManager: DataStoreManager,
    val analyticManager: AnalyticManager,
    val globalRecordsManager: GlobalRecordsManager,
    private val userExperimentUseCase: UserExperimentUseCase,
    private val abandonedUiAssetsStore: AbandonedUiAssetsStore,
    private val currencyFormatter: CurrencyFormatter,
) : BaseViewModel<UserChatListViewModel.UserChatListState, BaseSideEffect>() {
    companion object {
        private const val TAG = "UserChatListViewModel"
    }
    /**
     * Holds items of any type; PtrRefresh empties it before reloading.
     */
    val chatItems = arrayListOf<Any>()
    var sessionStarted = false
    /**
     * loading is an Int, not a flag: init sets it to 2 and LoadingStateChanged writes whatever
     * value the screen reports.
     */
    data class UserChatListState(
        val loading: Int,
        val bannerTitle: String,
        val bannerUrl: BannerRedirection?,
        val saleBanner: BannerRedirection?,
        val isBannerLoading: Boolean,
        val userAvatar: String,
        val userBalance: String,
        val saleEnabled: Boolean,
        val balanceButtonOffset: Offset,
        val balanceButtonSize: IntSize,
        val hideHomeCategory: Boolean,
        val currencySymbol: String
    )

    /**
     * Every user interaction reaches the view model as one of these and is handled in onAction.
     */
    sealed class UserAction {
        data object PtrRefresh : UserAction()
        data class ChatNowClicked(val index: Int, val host: HostDataLocal, val source: String) : UserAction()
        data class LoadingStateChanged(val loading: Int) : UserAction()
        data class SaleBannerClick(val saleBanner: BannerRedirection) : UserAction()
        data class BackPress(val source: String? = null) : UserAction()
        data class  BannerClick( val banner: BannerRedirection) : UserAction()
        data object UserProfileClick : UserAction()
        data object UserBalanceClick : UserAction()
        data object SyncBalance : UserAction()
    }

    /**
     * The metadata fetch and symbol lookup run inside launchCall, while the reducer update below
     * is issued straight from init.
     */
    init {
        launchCall {
            updateState { copy(loading = 2) }
            getHomeMetaData()
            // A null symbol becomes an empty string so currencySymbol is never null.
            val symbol = currencyFormatter.getSymbol() ?: ""
            updateState { copy(currencySymbol = symbol) }
        }
        // The reducer is built with this view model and applied to the current state to produce
        // the next one.
        updateState { InitializeUserReducer(this@UserChatListViewModel)(it) }
    }

    /**
     * isBannerLoading starts true so the banner slots count as loading until getHomeMetaData
     * settles.
     */
    override fun createInitialState(): UserChatListState {
        return UserChatListState(
            loading = 0,
            bannerTitle = "",
            bannerUrl = null,
            saleBanner = null,
            isBannerLoading = true,
            userAvatar = "",
            userBalance = "",
            saleEnabled = false,
            balanceButtonOffset = Offset.Zero,
            balanceButtonSize = IntSize.Zero,
            hideHomeCategory = false,
            currencySymbol = ""
        )
    }

    fun onAction(action: UserAction) {
        when (action) {
            is UserAction.PtrRefresh -> {
                // Cleared first so items from before the refresh are not kept alongside the
                // reloaded ones.
                chatItems.clear()
                updateState { copy(isBannerLoading = true) }
                // forceRefresh asks for a fresh balance; success applies StopSyncReducer and an
                // error applies StopLoadingReducer.
                globalRecordsManager.fetchUserBalance(
                    forceRefresh = true,
                    onBalanceUpdated = {
                        updateState { StopSyncReducer(this@UserChatListViewModel)(it) }
                    },
                    onBalanceUpdateError = {
                        updateState { StopLoadingReducer(this@UserChatListViewModel)(it) }
                    }
                )
                // getHomeMetaData and the symbol lookup each launch their own call, so the refresh
                // does not wait on one before starting the next.
                getHomeMetaData()
                launchCall {
                    val symbol = currencyFormatter.getSymbol() ?: ""
                    updateState { copy(currencySymbol = symbol) }
                }
            }

            is UserAction.LoadingStateChanged -> {
                updateState { copy(loading = action.loading) }
            }
            is UserAction.ChatNowClicked -> {
                // Set as a shared value before navigating to the connecting screen.
                EventRuntime.defaultSource = "home_chat"
                postSideEffect(
                    UserChatListSideEffect.NavigateToConnectingScreen(
                        "home_chat_cta_click",
                        action.host
                    )
                )
                // All properties are strings; fast_replies_flag is "true" when the host tag is
                // non-empty, so a tag of "" reports "false".
                analyticManager.trackEvent(
                    eventName = "home_chat_click",
                    properties = mapOf<String, String>(
                        "chat_source" to action.source,
                        "creator_id" to action.host.id.toString(),
                        "chat_rate" to action.host.rate.toString(),
                        "wallet_balance" to RuntimeConstants.userWalletBalance,
                        "creator_pos_id" to action.index.toString(),
                        "creator_status" to action.host.status,
                        "fast_replies_flag" to action.host.tag.isNotEmpty().toString()
                    )
                )
            }

            is UserAction.BannerClick -> {
                // banner_id comes from the state's first banner image, not from action.banner, and
                // is empty when bannerUrl is null.
                analyticManager.trackEvent(
                    eventName = "banner_click",
                    properties = mapOf<String, String>(
                        "screen" to "user_chat",
                        "banner_id" to (state.value.bannerUrl?.imageUrl ?: "")
                    )
                )
                EventRuntime.defaultSource = "random_chat"
                // With a null redirection URL no navigation is posted, though the event is still
                // tracked.
                action.banner.redirectionurl?.let {
                    postSideEffect(BaseSideEffect.NavigateToDeepLink(it))
                }
            }

            is UserAction.SaleBannerClick -> {
                analyticManager.trackEvent(
                    eventName = "sale_banner_action",
                    properties = mapOf<String, String>(
                        "source" to "home_chat",
                        "screen" to "home_chat",
                    )
                )
                // The wallet is opened with source "chat_sale_banner" here, while the balance
                // button uses "home_chat".
                postSideEffect(
                    UserChatListSideEffect.NavigateToUserWallet("chat_sale_banner")
                )
            }

            is UserAction.BackPress -> {
                postSideEffect(BaseSideEffect.NavigateBack)
            }

            is UserAction.UserProfileClick -> {
                postSideEffect(UserChatListSideEffect.NavigateToProfile())
            }

            is UserAction.UserBalanceClick -> {
                postSideEffect(
                    UserChatListSideEffect.NavigateToUserWallet("home_chat")
                )
            }
            is UserAction.SyncBalance -> {
                // Applies the same reducer the balance-updated callback uses after a refresh.
                updateState { StopSyncReducer(this@UserChatListViewModel)(it) }
            }
        }
    }
    /**
     * Runs through launchCallIO and returns the Job to the caller; only an experiment value of
     * exactly 1 hides the home category.
     */
    fun launchHideCategoryExperiment(): Job = launchCallIO {
        val hideCategoryExperimentValue = userExperimentUseCase.getUserExperiement("hide_category")
        updateState { copy(hideHomeCategory = hideCategoryExperimentValue == 1) }

    }

    // Where the wallet balance button sits on screen, for the wallet coach mark.
    fun updateWalletIconCoordinates(x: Float, y: Float) = updateState { copy(balanceButtonOffset = Offset(x, y)) }

    /**
     * Requests metadata for the "CHAT" home type and writes the outcome into the banner fields of
     * state.
     */
    private fun getHomeMetaData() {
        launchCall {
            val result = homeRepo.getUserHomeMetaData("CHAT")
            result
                .onSuccess { responseUserHomeMetaData ->
                    Log.d(TAG, "getHomeMetaData: $responseUserHomeMetaData")
                    // A null response only clears the loading flag, leaving any banners from an
                    // earlier fetch in place.
                    if (responseUserHomeMetaData == null) {
                        Log.d(TAG, "getHomeMetaData: response is null")
                        updateState { copy(isBannerLoading = false) }
                        return@onSuccess
                    }
                    // Index 0 is the register banner and index 1 the sale banner.
                    updateState {
                        // With one banner saleBanner becomes null, and an empty list leaves both
                        // banner fields null.
                        copy(bannerUrl = responseUserHomeMetaData.banners.firstOrNull(),
                            saleBanner = responseUserHomeMetaData.banners.getOrNull(1), isBannerLoading = false)
                    }
                    val sale = responseUserHomeMetaData.banners.getOrNull(1)
                    // The seen event fires only when the second banner has a non-empty image URL,
                    // and again on every successful fetch, including refreshes.
                    if (!sale?.imageUrl.isNullOrEmpty()) {
                        analyticManager.trackEvent(
                            eventName = "sale_banner_seen",
                            properties = mapOf(
                                "source" to "home_chat",
                                "screen" to "home_chat",
                            )
                        )
                    }
                }.onFailure {
                    Log.d(
                        TAG,
                        "getHomeMetaData: failure ${it.message}"
                    )

                    // Either failure type ends with the banner loading flag cleared.
                    if (it is NoInternetException) {
                        updateState { copy(isBannerLoading = false) }
                    } else {
                        updateState { copy(isBannerLoading = false) }
                    }
                }
        }
    }

    /**
     * Passes the hosts' avatars and the first host's id to the assets store; an empty list sends
     * no avatars and a null id.
     */
    fun updateAbandonedUiFromFeed(items: List<HostDataLocal>) {
        launchCall {
            runCatching {
                // Hosts with a null avatar are dropped, so the list can be shorter than items
                // while the id still comes from the first host.
                val avatarUrls = items.mapNotNull { it.avatar }
                abandonedUiAssetsStore.updateFromAvatars(avatarUrls, items.firstOrNull()?.id)
            }.onFailure {
                // Fall back to clearing the assets; a second failure is ignored
                runCatching {
                    abandonedUiAssetsStore.updateFromAvatars(emptyList(), null)
                }
            }
        }
    }
}
