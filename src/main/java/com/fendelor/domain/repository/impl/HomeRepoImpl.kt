/*
 * Loads home, chat, host and user data through HomeApi and turns the response models into local
 * models. List endpoints pass the API result to getInternalListResponse along with a mapper that
 * works on the whole list. Single-object endpoints pass it to getLocalResponse along with a
 * converter for one object. getHomeOffer, setCurrencyCode and getRealTimeCreatorData return the
 * API's Result as it comes. Apart from the injected API, the class keeps no state, so the methods
 * can be called in any order.
 */
package com.fendelor.domain.repository.impl

import com.fendelor.data.data.annotations.CommunicationType
import com.fendelor.data.local.home.HostDataLocal
import com.fendelor.data.local.home.HostFeedLocal
import com.fendelor.data.local.home.TopFeedsLocal
import com.fendelor.data.local.profile.UserFeedMetaDataLocal
import com.fendelor.data.local.profile.UserLocal
import com.fendelor.data.remote.home.HomeOfferResponse
import com.fendelor.data.remote.home.HostDataResponse
import com.fendelor.data.remote.home.HostFeedResponse
import com.fendelor.data.remote.home.RealTimeHostDataResponse
import com.fendelor.data.remote.home.TopFeedsResponse
import com.fendelor.data.remote.profile.UserFeedMetaDataResponse
import com.fendelor.data.remote.profile.UserResponse
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.domain.apiService.home.HomeApi
import com.fendelor.domain.repository.base.BaseConverter
import com.fendelor.domain.repository.repo.HomeRepo
import javax.inject.Inject

/**
 * The conversion helpers come from BaseConverter.
 */
class HomeRepoImpl@Inject constructor(
    private val homeApi: HomeApi,
): BaseConverter(),
    HomeRepo {
    /**
     * page, size and filterId go to the API unchanged, with no range checks here.
     */
    override suspend fun getUserHomeFeed(
        page: Int,
        size: Int,
        filterId: Int,
    ): List<HostDataLocal>? {
        // homeApi.getUserHomeFeed finishes before getInternalListResponse is called, and
        // getInternalListResponse gets both its result and the mapping lambda.
        return getInternalListResponse(
            homeApi.getUserHomeFeed(
            page, size, filterId)
        ){
                homeHostDataToLocal(it)
        }
    }

    override suspend fun getUserChatFeed(
        page: Int,
        size: Int,
        filterId: Int,
    ): List<HostDataLocal>? {
        return getInternalListResponse(homeApi.getUserChatFeed(
            page, size, filterId)
        ){
            // chatHostDataToLocal maps the same way as homeHostDataToLocal, so only the endpoint
            // differs between the chat feed and the home feed.
            chatHostDataToLocal(it)
        }
    }
    /**
     * Each host is converted on its own, so the list keeps the API order and size. source is passed
     * through as a String.
     */
    override suspend fun getOnlineHostsVibely(experimentValue: Int, source: String): Result<MutableList<HostDataLocal>?> {
        // The inner it shadows the outer list parameter. toMutableList returns a new list that
        // callers can change.
        return getLocalResponse(homeApi.getOnlineHosts(experimentValue, source)) { it.map { it.toLocal() }.toMutableList() }
    }

    override suspend fun getHostHomeFeed(@CommunicationType type: String): Result<HostFeedLocal> {
        return getLocalResponse(homeApi.getHostHomeFeed(type)){
            hostFeedToLocal(it)
        }
    }

    override suspend fun getOnlineHosts(): Result<TopFeedsLocal?> {
        return getLocalResponse(homeApi.getTopOnlineHosts()){
            topFeedsToLocal(it)
        }
    }

    override suspend fun getHomeOffer(): Result<HomeOfferResponse> {
        return homeApi.getHomeOffer()
    }

    override suspend fun getUserHomeMetaData(tab: String): Result<UserFeedMetaDataLocal> {
        // historyGreenDotShown is read when the call is made, so whatever value it holds at that
        // moment is sent along with tab.
        return getLocalResponse(homeApi.getUserHomeFeedMetaData(
            RuntimeConstants.historyGreenDotShown,
            tab)
        ) {
            userFeedMetaDataToLocal(it)
        }
    }

    override suspend fun getUserInfo(userId: String): Result<UserLocal> {
        return getLocalResponse(homeApi.getUserInfo(userId)) {
            userToLocal(it)
        }
    }

    override suspend fun setCurrencyCode(currencyCode: String): Result<String> {
        return homeApi.setCurrencyCode(currencyCode = currencyCode)
    }

    override suspend fun getRealTimeCreatorData(counter: Long): Result<RealTimeHostDataResponse> {
        // counter is forwarded to the API unchanged.
        return homeApi.getRealTimeCreatorData(counter)
    }

    private fun hostFeedToLocal(response: HostFeedResponse): HostFeedLocal {
        return response.toLocal()
    }

    /**
     * The nullable return type matches Result<TopFeedsLocal?> in getOnlineHosts.
     */
    private fun topFeedsToLocal(response: TopFeedsResponse): TopFeedsLocal? {
        return response.toLocal()
    }

    private fun chatHostDataToLocal(list: List<HostDataResponse>?): List<HostDataLocal>? {
        // A null list gives null and an empty list gives an empty list. Otherwise each element is
        // mapped in order.
        return list?.map {
            it.toLocal()
        }
    }

    private fun homeHostDataToLocal(list: List<HostDataResponse>?): List<HostDataLocal>? {
        // This works the same as chatHostDataToLocal: null stays null and the order is kept.
        return list?.map {
            it.toLocal()
        }
    }

    private fun userFeedMetaDataToLocal(response: UserFeedMetaDataResponse): UserFeedMetaDataLocal {
        return response.toLocal()
    }

    private fun userToLocal(response: UserResponse): UserLocal {
        return response.toLocal()
    }
}
