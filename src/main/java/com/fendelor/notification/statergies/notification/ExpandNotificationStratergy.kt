package com.fendelor.notification.statergies.notification

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationCompat
import com.fendelor.agoraaudiocall.manager.handlers.CreatorCallManager
import com.fendelor.agoraaudiocall.manager.handlers.UserCallManager
import com.fendelor.utilities.Log
import com.fendelor.utilities.common.notification.BaseNotificationData
import com.fendelor.utilities.manager.DataStoreManager

class ExpandNotificationStratergy(
    context: Context,
    creatorCallManager: CreatorCallManager,
    userCallManager: UserCallManager,
    dataStoreManager: DataStoreManager
) : BaseNotificationStratergy<BaseNotificationData.ExpandedNotificationData>(
    context, creatorCallManager, userCallManager, dataStoreManager
){
	/**
	 * Builds a notification specifically for expanded content.
	 *
	 * Loads the image from the given URL and applies it to the builder.
	 */

	suspend fun showNotification(data: BaseNotificationData.ExpandedNotificationData): Notification{

		Log.d("BaseNotificationStratergy", "getNotification: Expand ${data.subtitle}")

		val notificationBuilder = createNotificationBuilder(data)
		// extraOne is the large image URL here; the same bitmap becomes both the large icon and the
		// expanded picture.
		loadImage(url = data.extraOne) { bitmap ->
			notificationBuilder.setLargeIcon(bitmap)
			notificationBuilder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap))
		}
		// Whatever the callback has set by this point is all that build() includes.
		return notificationBuilder.build()
	}
}
