/*
 * Declares suspend fetches for home screen data: user and host feeds, offers, online hosts, user
 * info, feed metadata and real-time creator data. Most members wrap results in Result.
 */
package com.fendelor.domain.repository.repo

import com.fendelor.data.data.annotations.CommunicationType
import com.fendelor.data.database.ExperimentValues
import com.fendelor.data.local.home.HostDataLocal
import com.fendelor.data.local.home.HostFeedLocal
import com.fendelor.data.local.home.TopFeedsLocal
import com.fendelor.data.local.profile.UserFeedMetaDataLocal
import com.fendelor.data.local.profile.UserLocal
import com.fendelor.data.remote.home.HomeOfferResponse
import com.fendelor.data.remote.home.RealTimeHostDataResponse

interface HomeRepo {
    /**
     * This method and the next return a nullable list directly instead of a Result, so callers
     * check for null rather than unwrapping.
     */
    suspend fun  getUserHomeFeed(page:Int,size:Int,filterId:Int):List<HostDataLocal>?
    suspend fun  getUserChatFeed(page:Int,size:Int,filterId:Int):List<HostDataLocal>?
    suspend fun getHostHomeFeed(@CommunicationType communicationType: String) : Result<HostFeedLocal>
    suspend fun getHomeOffer():Result<HomeOfferResponse?>
    suspend fun getOnlineHosts(): Result<TopFeedsLocal?>
    /**
     * Returns a mutable list inside the Result, so callers may change it in place.
     */
    suspend fun getOnlineHostsVibely(@ExperimentValues experimentValue :Int, source:String) : Result<MutableList<HostDataLocal>?>
    suspend fun getUserInfo(userId:String): Result<UserLocal?>
    /**
     * tab defaults to an empty string when omitted.
     */
    suspend fun getUserHomeMetaData(tab: String = ""): Result<UserFeedMetaDataLocal?>
    suspend fun getRealTimeCreatorData(counter:Long) : Result<RealTimeHostDataResponse>
    suspend fun setCurrencyCode(code : String) : Result<String?>
}
