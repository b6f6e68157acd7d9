package com.fendelor.home.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri

// Opens this app's page in the Play Store (the store app, or the browser where it isn't installed).
internal fun Context.openPlayStore() {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}
