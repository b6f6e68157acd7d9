/*
 * Keeps a reference to a view shown over other apps and removes it from the window manager on
 * request. The reference is then cleared, so a repeated call does nothing.
 */
package com.fendelor.agoraaudiocall.manager

import android.content.Context
import android.view.View
import android.view.WindowManager

import com.fendelor.utilities.Log
import com.fendelor.utilities.helper.DeeplinkCreator
import com.fendelor.utilities.manager.DataStoreManager

import javax.inject.Singleton
import javax.inject.Inject

private const val TAG = "DisplayOverOtherAppsMan"

@Singleton
public class DisplayOverOtherAppsManager @Inject constructor(
    private val dataStoreManager: DataStoreManager,
    private val deeplinkCreator: DeeplinkCreator
) {

    /**
     * Non-null only while an overlay view is attached; hideOverlayDialog resets it.
     */
    internal var overlayView: View? = null

    fun hideOverlayDialog(context: Context) {
        try {
            Log.d(TAG, "hideOverLayDialog: ")
            if (overlayView != null) {
                val windowManager =
                    context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                windowManager.removeView(overlayView)
            }
            // Cleared even when no view was attached. If removeView throws, this line is skipped
            // and the reference stays set.
            overlayView = null
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

}
