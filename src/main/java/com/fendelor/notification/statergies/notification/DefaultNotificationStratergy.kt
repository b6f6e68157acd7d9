package com.fendelor.notification.statergies.notification

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationCompat
import com.fendelor.agoraaudiocall.manager.handlers.CreatorCallManager
import com.fendelor.agoraaudiocall.manager.handlers.UserCallManager
import com.fendelor.utilities.Log
import com.fendelor.utilities.common.notification.BaseNotificationData
import com.fendelor.utilities.manager.DataStoreManager

class DefaultNotificationStratergy(
    context: Context,
    creatorCallManager: CreatorCallManager,
    userCallManager: UserCallManager,
    dataStoreManager: DataStoreManager
) : BaseNotificationStratergy<BaseNotificationData.DefaultNotificationData>(
    context, creatorCallManager, userCallManager, dataStoreManager
) {
	/**
	 * Builds a notification with optional image support.
	 *
	 * If an image URL is present, it loads the image and applies it to the builder.
	 * Otherwise, builds a basic default notification.
	 */
	suspend fun showNotification(data: BaseNotificationData.DefaultNotificationData): Notification {
		Log.d("BaseNotificationStratergy", "getNotification: ${data.type}")

		val notificationBuilder = createNotificationBuilder(data)

		// Without a subtitle no image is loaded and the builder's own style is kept.
		data.subtitle?.let {
			// The picture only shows if this callback runs before build() below.
			loadImage(url = it) { bitmap ->
				notificationBuilder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap))
			}
		}
		return notificationBuilder.build()
	}
}
