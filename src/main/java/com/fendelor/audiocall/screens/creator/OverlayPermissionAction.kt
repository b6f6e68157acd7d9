package com.fendelor.audiocall.screens.creator

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.runtime.MutableIntState

/**
 * "Go to Settings" on the training screen: opens the system page where this app may be allowed to
 * display over other apps, and counts the visit so the screen's resume check knows it was opened.
 */
internal class OverlayPermissionAction(
    private val context: Context,
    private val startOverlayScreen: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        val intent = Intent(
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            Uri.parse("package:" + context.packageName)
        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        startOverlayScreen.intValue += 1
    }
}
