package com.fendelor.launch

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.Gravity
import android.view.WindowManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.AnnotatedString
import java.io.File
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNetworkCapabilities

/** What a person sees and does on a screen under Robolectric, through the Compose semantics tree (and classic views). */
object Screen {
    /**
     * What a phone has and Robolectric's device lacks: an ANDROID_ID, a Wi-Fi network that reaches the internet, the app's
     * process named after its package (WorkManager runs its jobs only in that process), and no binding to Firebase Sessions'
     * service; and animations off (the developer setting), so a screen's transition ends on its next frame.
     */
    fun prepareDevice(app: Application) {
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        app.applicationInfo.processName = app.packageName
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        shadowOf(app).declareComponentUnbindable(ComponentName(app, "com.google.firebase.sessions.SessionLifecycleService"))
    }

    /**
     * Runs what the main looper holds now. Frames of a started app run on the test's clock (see [AppRun.start]):
     * a screen that asks for a frame on every frame (a spinner, a popup) would keep idle() running without end
     * when Robolectric answers each ask at once, so each call moves the clock on by one frame and runs its frame.
     */
    fun idle() {
        if (ShadowChoreographer.isPaused()) shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay())
        else shadowOf(Looper.getMainLooper()).idle()
        UncaughtExceptions.check()
    }

    fun settle(rounds: Int = 3) {
        repeat(rounds) {
            idle()
            Thread.sleep(50)
            idle()
        }
    }

    private fun composeRoots(v: View): List<ViewRootForTest> = when {
        v is ViewRootForTest -> listOf(v)
        v is ViewGroup -> (0 until v.childCount).flatMap { composeRoots(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun owner(c: Context): Context = if (c is ContextWrapper && c !is Activity) owner(c.baseContext) else c

    /** The activity's window and the dialogs, sheets and popups it opened (each a window of its own), bottom to top. */
    fun windows(activity: Activity): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val views = (global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>).toList()
        return listOf(activity.window.decorView) +
            views.filter { it !== activity.window.decorView && it.isAttachedToWindow && owner(it.context) === activity }
    }

    /** A window's semantics nodes, after a layout and, when [draw], a draw (Compose places lazy items when it measures and draws). */
    private fun nodesOf(w: View, merged: Boolean, draw: Boolean): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
        composeRoots(w).forEach { it.measureAndLayoutForTest() }
        // a view that draws what it hasn't loaded yet may throw: the pass is only for Compose's placement
        if (draw && w.width > 0 && w.height > 0) Bitmap.createBitmap(w.width, w.height, Bitmap.Config.ARGB_8888).let { runCatching { w.draw(Canvas(it)) }; it.recycle() }
        composeRoots(w).forEach { walk(if (merged) it.semanticsOwner.rootSemanticsNode else it.semanticsOwner.unmergedRootSemanticsNode) }
        return out
    }

    /** Every semantics node of every window, bottom to top; [draw] = false for screens whose drawing asks for frames without end. */
    fun nodes(activity: Activity, merged: Boolean = true, draw: Boolean = true): List<SemanticsNode> =
        windows(activity).flatMap { nodesOf(it, merged, draw) }

    fun SemanticsNode.texts(): List<String> =
        (config.getOrNull(SemanticsProperties.Text).orEmpty() + listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)))
            .map(AnnotatedString::text) + config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    /** How Compose laid out the text this node draws (its lines, size and style, colour included). */
    fun SemanticsNode.textLayout(): TextLayoutResult =
        mutableListOf<TextLayoutResult>().also { config[SemanticsActions.GetTextLayoutResult].action!!(it) }.single()

    /** The texts on screen, in tree order, window by window. */
    fun texts(activity: Activity, draw: Boolean = true): List<String> =
        nodes(activity, merged = false, draw = draw).flatMap { it.texts() }.filter { it.isNotBlank() } + windows(activity).flatMap(::viewTexts)

    /** What a person can tap: a clickable node that is enabled, placed, and shown with a size in its window. */
    fun SemanticsNode.tappable(): Boolean = config.getOrNull(SemanticsActions.OnClick) != null &&
        SemanticsProperties.Disabled !in config && layoutInfo.isPlaced && !boundsInWindow.isEmpty

    /**
     * Clicks what shows [text], as a person can ([tappable]): the [n]th such node when given, else the first in the top
     * window that has one, else the first containing it, else a classic view shown enabled with a size; false when
     * nothing tappable shows it.
     */
    fun click(activity: Activity, text: String, n: Int? = null, draw: Boolean = true): Boolean {
        fun List<SemanticsNode>.exact() = filter { x -> x.texts().any { it == text } && x.tappable() }
        val all = nodes(activity, draw = draw)
        val node = if (n != null) all.exact().let { it.getOrNull(if (n < 0) it.size + n else n) }
            else windows(activity).reversed().firstNotNullOfOrNull { nodesOf(it, true, draw).exact().firstOrNull() }
                ?: all.firstOrNull { x -> x.texts().any { it.contains(text) } && x.tappable() }
        if (node != null) return node.config[SemanticsActions.OnClick].action?.invoke() ?: false
        var v = windows(activity).firstNotNullOfOrNull { findView(it, text) } ?: return false
        while (!v.isClickable && v.parent is View) v = v.parent as View
        return v.isEnabled && v.width > 0 && v.height > 0 && v.performClick()
    }

    /** Types [text] into the [index]th editable field on screen that a person can type in (enabled, shown with a size). */
    fun type(activity: Activity, index: Int, text: String): Boolean {
        val fields = nodes(activity).filter { it.config.getOrNull(SemanticsActions.SetText) != null }
            .filter { SemanticsProperties.Disabled !in it.config && it.layoutInfo.isPlaced && !it.boundsInWindow.isEmpty }
        val field = fields.getOrNull(index) ?: return false
        return field.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text)) ?: false
    }

    /** Saves what the screen shows: the activity's window with the dialogs, sheets and popups over it, each where it stands. */
    fun shot(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        val screen = Rect(0, 0, bmp.width, bmp.height)
        val at = Rect()
        windows(activity).forEach { w ->
            // Robolectric places no window: each stands where its gravity puts it on the screen, as on a phone
            val lp = w.layoutParams as? WindowManager.LayoutParams
            if (w === root || lp == null) at.set(screen) else Gravity.apply(lp.gravity, w.width, w.height, screen, lp.x, lp.y, at)
            canvas.save()
            canvas.translate(at.left.toFloat(), at.top.toFloat())
            w.draw(canvas)
            canvas.restore()
        }
        file.absoluteFile.parentFile.mkdirs()
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        bmp.recycle()
    }

    private fun findView(v: View, text: String): View? {
        if (v is TextView && v.text?.toString() == text && v.isShown) return v
        if (v is ViewGroup) for (k in 0 until v.childCount) findView(v.getChildAt(k), text)?.let { return it }
        return null
    }

    private fun viewTexts(v: View): List<String> = when {
        v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
        v is ViewGroup -> (0 until v.childCount).flatMap { viewTexts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
