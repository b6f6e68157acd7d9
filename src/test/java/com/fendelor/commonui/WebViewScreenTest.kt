/*
 * Composes WebViewScreen in a fresh activity and reads the address its WebView last loaded. The
 * one test checks that page type -1 loads the caller's address unchanged.
 */
package com.fendelor.commonui

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.fendelor.commonui.composable.WebViewScreen
import com.fendelor.launch.Screen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The settings' web pages: a page type picks a fixed page, -1 the given address. */
@RunWith(RobolectricTestRunner::class)
class WebViewScreenTest {

    private fun loaded(pageType: Int, customUrl: String = ""): String? {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { WebViewScreen(pageType, customUrl) {} }
        Screen.settle()
        // The `!!` fails the test with a NullPointerException if the screen put no WebView into
        // the view hierarchy.
        return shadowOf(find(activity.window.decorView)!!).lastLoadedUrl
    }

    /**
     * Searches depth first, in child order, and returns the first WebView found, or null.
     */
    private fun find(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun customPageLoadsTheGivenAddress() {
        assertEquals("http://127.0.0.1:8080/offer", loaded(-1, "http://127.0.0.1:8080/offer"))
    }
}
