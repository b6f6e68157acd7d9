/*
 * Holds the single Mixpanel client, created at injection time with the token and server URL from
 * CFileLinkProvider; other classes read and clear mixpanelApi directly.
 */
package com.fendelor.analytics.manager

import android.content.Context
import com.fendelor.utilities.Log
import com.fendelor.utilities.linkProvider.CFileLinkProvider
import com.fendelor.utilities.manager.DataStoreManager
import com.mixpanel.android.mpmetrics.MixpanelAPI
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MixPanelManager @Inject constructor(
    @ApplicationContext context: Context,
    cFileLinkProvider: CFileLinkProvider,
    val dataStoreManager: DataStoreManager
) {
    /**
     * Nullable and mutable so that AnalyticManagerImpl.flush can drop it. The reset right after
     * creation clears any identity kept from an earlier run, so setUserId later starts from a
     * fresh distinct id.
     */
    var mixpanelApi: MixpanelAPI? =
        MixpanelAPI.getInstance(context, cFileLinkProvider.getMixPanelProdToken(), false).apply {
            // Queued events are flushed once two have accumulated.
            flushBatchSize = 2
            // the SDK's own host is outside: its events go to the server the settings name
            setServerURL(cFileLinkProvider.getMixPanelServerUrl())
        }.apply {
            reset()
        }

    init {
        Log.d("MixPanelManager", "init: $mixpanelApi -> ${mixpanelApi?.distinctId}")
    }

}
