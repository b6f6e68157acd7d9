/*
 * Exposes home-screen network calls as suspend functions. Each one moves to the IO dispatcher,
 * hands this repository to a request helper or request object, and returns that outcome cast to a
 * typed Result. The singleton instance is injected with the application context and a qualified
 * HTTP client, both passed straight to BaseRepository, so every call goes through that one client.
 * HomeApi itself declares no fields of its own.
 */
package com.fendelor.domain.apiService.home

import android.content.Context
import com.fendelor.data.data.annotations.CommunicationType
import com.fendelor.data.database.ExperimentValues
import com.fendelor.data.remote.home.HomeOfferResponse
import com.fendelor.data.remote.home.HostDataResponse
import com.fendelor.data.remote.home.HostFeedResponse
import com.fendelor.data.remote.home.RealTimeHostDataResponse
import com.fendelor.data.remote.home.TopFeedsResponse
import com.fendelor.data.remote.profile.UserFeedMetaDataResponse
import com.fendelor.data.remote.profile.UserResponse
import com.fendelor.domain.di.HttpClientRegular
import com.fendelor.domain.repository.base.BaseRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import io.ktor.client.HttpClient
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class HomeApi @Inject constructor(
    @ApplicationContext context: Context,
    @HttpClientRegular httpClient: HttpClient
) : BaseRepository(context, httpClient) {

    /**
     * Inside withContext the bare this is the coroutine scope, so this@HomeApi is needed to pass
     * the repository. The cast checks only that the value is a Result, because its type argument
     * is erased at runtime.
     */
    suspend fun getHomeOffer(): Result<HomeOfferResponse> = withContext(Dispatchers.IO) {
        fetchHomeOffer(this@HomeApi) as Result<HomeOfferResponse>
    }

    suspend fun getHostHomeFeed(@CommunicationType communicationType: String): Result<HostFeedResponse> =
        withContext(Dispatchers.IO) {
            fetchHostFeed(
                this@HomeApi, type = communicationType
            ) as Result<HostFeedResponse>
        }

    suspend fun getOnlineHosts(
        @ExperimentValues experimentValue: Int, source: String
    ): Result<List<HostDataResponse>> = withContext(Dispatchers.IO) {
        // The repository fills two separate parameters of the request object. experimentValue and
        // source are forwarded unchanged as abValue and source.
        HomeCreatorFeedRequest(this@HomeApi, this@HomeApi, abValue = experimentValue, source = source).invoke() as Result<List<HostDataResponse>>
    }

    suspend fun getRealTimeCreatorData(since: Long = 0): Result<RealTimeHostDataResponse> =
        withContext(Dispatchers.IO) {
            // since defaults to 0, so a call with no argument sends counter 0.
            PushCreatorRequest(this@HomeApi, this@HomeApi, counter = since).invoke() as Result<RealTimeHostDataResponse>
        }

    suspend fun getTopOnlineHosts(): Result<TopFeedsResponse> = withContext(Dispatchers.IO) {
        TopFeedsRequest(this@HomeApi, this@HomeApi).invoke() as Result<TopFeedsResponse>
    }

    /**
     * size and filterId both default to 10, so a call that passes neither asks for 10 items
     * with filter id 10.
     */
    suspend fun getUserChatFeed(
        page: Int, size: Int = 10, filterId: Int = 10
    ): Result<List<HostDataResponse>> = withContext(Dispatchers.IO) {
        // page has no default and is forwarded exactly as given, while filterId goes out under the
        // name fid.
        fetchChatFeed(this@HomeApi, this@HomeApi, page = page, size = size, fid = filterId) as Result<List<HostDataResponse>>
    }

    /**
     * Same defaults as getUserChatFeed: 10 items with filter id 10.
     */
    suspend fun getUserHomeFeed(
        page: Int, size: Int = 10, filterId: Int = 10
    ): Result<List<HostDataResponse>> = withContext(Dispatchers.IO) {
        fetchFeed(this@HomeApi, this@HomeApi, page = page, size = size, fid = filterId) as Result<List<HostDataResponse>>
    }

    suspend fun getUserHomeFeedMetaData(
        onlineIndicatorSeen: Boolean = false, tab: String = ""
    ): Result<UserFeedMetaDataResponse> = withContext(Dispatchers.IO) {
        // Both defaults are forwarded as they are, so a bare call sends false and the default tab.
        getUserFeedMetaData(this@HomeApi, onlineIndicatorSeen, tab) as Result<UserFeedMetaDataResponse>
    }

    suspend fun getUserInfo(userId: String): Result<UserResponse> = withContext(Dispatchers.IO) {
        // This two-argument call cannot resolve to this one-parameter member, so it is a separate
        // helper taking the repository and id, not recursion.
        getUserInfo(this@HomeApi, userId) as Result<UserResponse>
    }

    suspend fun setCurrencyCode(currencyCode: String): Result<String> = withContext(Dispatchers.IO) {
        // currencyCode is forwarded without any local check.
        setValidCurrency(this@HomeApi, currencyCode) as Result<String>
    }
}
