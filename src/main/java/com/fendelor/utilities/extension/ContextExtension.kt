/*
 * Extension helpers tied to an Android Context: finding the hosting Activity, saving a bitmap as a
 * PNG in the cache and offering it through a share chooser, and showing short toasts. shareImage
 * and the showToastOn wrapper only forward to shareBitmap and showToast.
 */
package com.fendelor.utilities.extension

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.widget.Toast
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream

fun Context.findActivity(): Activity? {
    var currentContext = this
    // Follows baseContext links and returns the first Activity met, or null once a context is no
    // longer a ContextWrapper.
    while (currentContext is ContextWrapper) {
        if (currentContext is Activity) return currentContext
        currentContext = currentContext.baseContext
    }
    return null
}

fun Context.shareBitmap(bitmap: Bitmap) {
    if (!cacheDir.exists()) {
        cacheDir.mkdirs()
    }
    val file = File(cacheDir, "images")
    if (!file.exists()) {
        file.mkdirs()
    }
    // The millisecond timestamp gives each share its own file name, so an earlier image is not
    // overwritten.
    val imagePath = File(file, "image_${System.currentTimeMillis()}.png")

    FileOutputStream(imagePath).use {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
    }

    // The authority is the package name plus ".provider", so a FileProvider must be declared under
    // that exact authority and cover this cache folder.
    val contentUri = FileProvider.getUriForFile(this, "$packageName.provider", imagePath)

    val shareIntent = Intent(Intent.ACTION_SEND).apply {
        type = "image/png"
        putExtra(Intent.EXTRA_STREAM, contentUri)
        putExtra(Intent.EXTRA_TEXT, "Scan this to pay through any upi app")
        // Without this flag the receiving app could not read the content URI.
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    startActivity(Intent.createChooser(shareIntent, "Share QR Code"))
}

fun Context.showToast(error: String?) {
    // Only an exact empty string is suppressed; null shows the fallback message, and blank text
    // such as " " is still shown.
    if (error == "") return
    Toast.makeText(
        applicationContext,
        error ?: "Something went wrong",
        Toast.LENGTH_SHORT
    ).show()
}

fun Context.shareImage(bitmap: Bitmap) = shareBitmap(bitmap)

@JvmName("showToastOn")
fun showToast(context: Context, error: String?) = context.showToast(error)
