/*
 * Reports a call click on a host in the creator carousel to the view model, together with the
 * host's details and a window of neighbouring hosts. It reads the online-host list from the view
 * model's state, slices out the neighbours and passes everything to homeCallClick. An exception
 * thrown while reading the list or while reporting is printed and swallowed, so it does not reach
 * the caller.
 */
package com.fendelor.home.viewmodel.user

import com.fendelor.data.local.home.OnlineHostLocal
import com.fendelor.data.util.RuntimeConstants

class TriggerClickEventForHostCallClick(
    private val viewModel: UserHomeViewModel,
    private val index: Int,
    private val host: OnlineHostLocal
) {

    operator fun invoke() {
        val hosts = try {
            viewModel.onlineNowState.value.onlineHostResponse?.hosts
        } catch (ex: Exception) {
            ex.printStackTrace()
            return
        }

        try {
            // Hosts around the clicked one: up to 3 before and 3 after
            val onlineData = when {
                hosts == null -> emptyList()
                // An out-of-range index yields an empty window; for example, index 1 in 10 hosts
                // gives start 0 and end 5, which covers hosts 0 to 4.
                index < 0 || index >= hosts.size -> emptyList()
                else -> {
                    val start = maxOf(0, index - 3)
                    val end = minOf(hosts.size, index + 4)
                    hosts.subList(start, end)
                }
            }

            viewModel.homeCallClick(
                screenFeature = "creator_carousel",
                featureLayout = "creator_carousel",
                featureCompartment = "",
                position = index + 1,
                hostStatus = host.statusText,
                price = host.rate.toString(),
                coinsAvailable = RuntimeConstants.userWalletBalance,
                callLanguage = "${host.primaryLanguage}_${host.secondaryLanguage}",
                hostId = host.id.toString(),
                currentCategory = host.category.joinToString(),
                location = host.location,
                hostAge = host.age.toString(),
                rating = host.rating.toString(),
                isFollowList = onlineData.toString(),
                tag = host.tag
            )

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
