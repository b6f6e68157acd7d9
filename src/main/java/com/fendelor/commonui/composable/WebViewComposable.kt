/*
 * Shows a full-screen web page under a header, with both the page address and the header title
 * chosen from pageType. WebViewScreen remembers one WebView, destroys it when it leaves
 * composition, and hands it to AndroidView. The AndroidView factory first runs configureWebView on
 * it, and the update block then loads the address.
 */
package com.fendelor.commonui.composable

import android.content.Context
import android.os.Build
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.utility.extensions.systemBarsPadding

/**
 * Enables JavaScript and overview-mode scaling with a wide viewport, attaches the client by its
 * runtime type, and from API 26 asks for important renderer priority that is kept even while the
 * view is not visible.
 */
fun configureWebView(
    webView: WebView,
    currentClient: Any?,
    context: Context
) {
    webView.settings.javaScriptEnabled = true

    // A null client, or one of any other type, is left unattached, so no client is set on the
    // WebView here.
    when (val client = currentClient) {
        is WebViewClient -> webView.webViewClient = client
        is WebChromeClient -> webView.webChromeClient = client
    }

    webView.settings.loadWithOverviewMode = true
    webView.settings.useWideViewPort = true

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        webView.setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_IMPORTANT, false)
}

@Composable
fun WebViewScreen(
    pageType: Int,
    customUrl: String,
    onBackPress: () -> Unit
) {
    val context = LocalContext.current
    // Remembered so recomposition reuses the same WebView rather than building a new one; the
    // effect below destroys it once when it leaves composition.
    val webView = remember { WebView(context) }
    DisposableEffect(webView) {
        onDispose { webView.destroy() }
    }

    // A page type of -1 gets a chrome client, every other page a plain client
    val webViewClient = remember(pageType) {
        if (pageType == -1) WebChromeClient() else WebViewClient()
    }

    // System back calls the same onBackPress as the header's back icon.
    BackHandler(onBack = { onBackPress() })

    // Page types 3 and 4 share the FAQs title, and -1 gets an empty title.
    val title = when (pageType) {
        2 -> "Privacy Policy"
        1 -> "Terms and Conditions"
        3 -> "FAQs"
        4 -> "FAQs"
        -1 -> ""
        else -> "Brightline"
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ComposeColor.Primary, RectangleShape)
            .systemBarsPadding()
    ) {

        BaseHeader(
            backgroundColor = ComposeColor.Primary,
            onBackPress = onBackPress,
            backIconTint = ComposeColor.White,
            title = title,
            titleColor = ComposeColor.White
        )

        AndroidView(
            factory = {
                configureWebView(webView, webViewClient, it)
                webView
            },
            modifier = Modifier
                .fillMaxSize()
                .background(ComposeColor.Primary, RectangleShape),
            update = { view ->
                // Values 1 to 4 load fixed pages, -1 loads customUrl instead, and any other value
                // loads the default page.
                val url: String = when (pageType) {
                    -1 -> customUrl
                    1 -> "https://app.example/tnc"
                    2 -> "https://app.example/privacy"
                    3 -> "https://app.example/user-faq"
                    4 -> "https://app.example/expert-faq"
                    else -> "https://www.app.example/"
                }
                view.loadUrl(url)
            }
        )
    }
}
