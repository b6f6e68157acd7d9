/*
 * Holds small Compose and Context helpers: collecting a Flow as a side effect, copying text to the
 * clipboard, mapping a status string to a theme color and opening a URL. ObserveAsEvents,
 * ViewModelEventFlowListener and CollectFlowEffect only forward to CollectSideEffect, while
 * CollectSideEffectWithContext also passes the current Context to each value.
 */
@file:JvmName("OtherExtensionsKt")
package com.fendelor.commonui.utility.extensions

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import com.fendelor.commonui.theme.ComposeColor
import kotlinx.coroutines.flow.Flow

@Composable
fun <T> CollectSideEffectWithContext(flow: Flow<T>, onEffect: (context: Context, T) -> Unit) {
    // The Context is read at composition and captured by the effect, so each value gets the
    // context from when collection started; a new flow instance cancels and restarts collection.
    val context = LocalContext.current
    LaunchedEffect(key1 = flow) {
        flow.collect {
            onEffect(context, it)
        }
    }
}

fun Context.copyToClipboard(text: String) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // The clip label is always "Transaction Id", whatever text is copied.
    val clip = ClipData.newPlainText(
        "Transaction Id", text
    )
    clipboard.setPrimaryClip(clip)
}

/**
 * Matching is exact and case-sensitive: "ONLINE" gives Info, but "online" or an empty string falls
 * through to Orange.
 */
fun String.statusColor(): Color = when (this) {
    "ONLINE" -> ComposeColor.Info
    "OFFLINE" -> ComposeColor.Slate
    else -> ComposeColor.Orange
}

fun Context.openUrl(url: String) {
    try {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            .apply {
                //If I am trying to open application from out side my activity I have to add new task flag
                if (this@openUrl is Application) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        startActivity(intent)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/** Collects [flow] while this is in the composition, handing each value to [onEffect]. */
@Composable
fun <T> CollectSideEffect(flow: Flow<T>, onEffect: suspend (T) -> Unit) {
    LaunchedEffect(key1 = flow) {
        flow.collect { onEffect(it) }
    }
}

@Composable
fun <T> ObserveAsEvents(flow: Flow<T>, onEvent: suspend (T) -> Unit) = CollectSideEffect(flow, onEvent)

@Composable
fun <T> ViewModelEventFlowListener(flow: Flow<T>, onEvent: suspend (T) -> Unit) = CollectSideEffect(flow, onEvent)

@Composable
fun <T> CollectFlowEffect(flow: Flow<T>, collector: suspend (T) -> Unit) = CollectSideEffect(flow, collector)
