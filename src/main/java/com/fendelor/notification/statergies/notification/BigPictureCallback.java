/*
 * One-argument Kotlin callback that takes a Bitmap and, when it is non-null, sets it on a shared
 * NotificationCompat.Builder as both the large icon and a big-picture style. Both variants make
 * the same builder changes, and any variant other than 0 also logs the bitmap. It always returns
 * Unit, and a null bitmap leaves the builder untouched.
 */
package com.fendelor.notification.statergies.notification;

import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

import com.fendelor.utilities.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BigPictureCallback implements Function1 {
    public final NotificationCompat.Builder $builder;
    /**
     * Chooses the branch in invoke: 0 applies the style without logging, and any other value also
     * logs.
     */
    public final int variant;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object bitmapArg) {
        // A non-Bitmap argument makes this cast throw ClassCastException, while null passes the
        // cast and is handled by the checks below.
        Bitmap bitmap = (Bitmap) bitmapArg;
        switch (this.variant) {
            case 0:
                if (bitmap != null) {
                    NotificationCompat.Builder builder = this.$builder;
                    builder.setLargeIcon(bitmap);
                    NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                    bigPictureStyle.bigPicture(bitmap);
                    builder.setStyle(bigPictureStyle);
                }
                return Unit.INSTANCE;
            default:
                if (bitmap != null) {
                    NotificationCompat.Builder builder2 = this.$builder;
                    builder2.setLargeIcon(bitmap);
                    NotificationCompat.BigPictureStyle bigPictureStyle2 = new NotificationCompat.BigPictureStyle();
                    bigPictureStyle2.bigPicture(bitmap);
                    builder2.setStyle(bigPictureStyle2);
                    Log.Companion.log("BaseNotificationStratergy", "getNotification: called " + bitmap);
                }
                return Unit.INSTANCE;
        }
    }

    public BigPictureCallback(NotificationCompat.Builder builder, int variant) {
        this.variant = variant;
        this.$builder = builder;
    }
}
