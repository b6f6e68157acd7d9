/*
 * Checks two call-notification behaviours under Robolectric: the notification that
 * CallNotificationManagerImpl builds for a call in progress, and the broadcast receiver that
 * reacts when the creator's notification is dismissed. The custom application answers Hilt's
 * generatedComponent lookup with a hand-built component. Code that fetches
 * SingleDependencyProvider from the application therefore gets a DeeplinkCreator without a Hilt
 * graph. The manager is given a DataStoreManager whose reads all return the caller's default, so
 * no stored setting shapes the notification.
 */
package com.fendelor.agoraaudiocall

import android.app.Application
import android.app.Notification
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.fendelor.agoraaudiocall.manager.CallNotificationManagerImpl
import com.fendelor.agoraaudiocall.service.CreatorCallService
import com.fendelor.agoraaudiocall.service.ForeGroundServiceDismissListener
import com.fendelor.generatedProto.UserPreferences
import com.fendelor.utilities.di.SingleDependencyProvider
import com.fendelor.utilities.helper.DeeplinkCreator
import com.fendelor.utilities.manager.DataStoreManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Gives the notification's deep-link intent its entry point the way the Hilt application does. */
class CallNotificationsTestApp : Application(), GeneratedComponentManager<Any> {
    /**
     * A new component object is built on each lookup, and each one hands out a fresh
     * DeeplinkCreator; it implements only SingleDependencyProvider.
     */
    override fun generatedComponent(): Any = object : SingleDependencyProvider, GeneratedComponent {
        override fun deeplinkCreator() = DeeplinkCreator()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = CallNotificationsTestApp::class)
class CallNotificationsTest {

    /**
     * Reads fall through to the given default and writes are dropped, so the store stays empty.
     */
    private object NoData : DataStoreManager {
        override val globalTrigger = MutableSharedFlow<Int>()
        override val dataLoadedFlow = MutableSharedFlow<UserPreferences>()
        override fun <T> getData(keyId: Int, defaultValue: T): T = defaultValue
        override suspend fun <T> setData(keyId: Int, value: T) = Unit
        override fun triggerForeceAppUpdate() = Unit
        override fun clearData() = Unit
    }

    @Test
    fun inCallNotificationCountsDownToTheCallsEndOnTheCallChannel() {
        // The end is one minute ahead, so the countdown target lies in the future.
        val end = System.currentTimeMillis() + 60_000
        val notification = CallNotificationManagerImpl(RuntimeEnvironment.getApplication(), NoData).createCallNotification(2, end)
        assertEquals("CALL_SERVICE", notification.channelId)
        assertEquals(end, notification.`when`)
        // The count-down extra makes the chronometer run backwards toward when, instead of
        // counting up from it.
        assertTrue(notification.extras.getBoolean(NotificationCompat.EXTRA_CHRONOMETER_COUNT_DOWN))
        // FLAG_ONGOING_EVENT is one bit of flags, so it is masked out rather than compared with
        // the whole value.
        assertTrue(notification.flags and Notification.FLAG_ONGOING_EVENT != 0)
    }

    @Test
    fun dismissingTheCreatorNotificationAsksTheCallServiceToPostItAgain() {
        val app = RuntimeEnvironment.getApplication()
        // The listener is called directly with an intent whose only content is its action.
        ForeGroundServiceDismissListener().onReceive(app, Intent("DISMISS_INTENT_CREATOR_ACTION"))
        // nextStartedService takes the oldest service-start intent the application has recorded.
        val started = shadowOf(app).nextStartedService
        assertEquals(CreatorCallService::class.java.name, started.component?.className)
        // The broadcast's action string reaches the service's start intent unchanged.
        assertEquals("DISMISS_INTENT_CREATOR_ACTION", started.action)
    }
}
