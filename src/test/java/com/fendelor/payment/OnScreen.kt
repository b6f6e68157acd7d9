package com.fendelor.payment

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.fendelor.launch.AppRun
import com.fendelor.launch.Screen
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration

/** A person's steps on the started app's screen: wait to see a text, tap it (through its click action or as a finger touches it), type. */
class OnScreen(val activity: Activity) {
    private fun roots(v: View): List<View> =
        if (v is ViewRootForTest) listOf(v) else if (v is ViewGroup) (0 until v.childCount).flatMap { roots(v.getChildAt(it)) } else emptyList()

    val texts: List<String> get() = Screen.texts(activity)

    /** Waits until some text on screen contains [text]. */
    fun see(text: String) = seeAfter(text, 60_000) {}

    /** Waits as the clock moves on (for screens that wait with delay()) until some text on screen contains [text]; each 5 s of the clock runs its frames, which under load takes long on the wall clock. */
    fun seeInTime(text: String) = seeAfter(text, 120_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)) }

    /** A failed wait names the texts on screen when it gives up (not those when it began). */
    private fun seeAfter(text: String, ms: Long, step: () -> Unit) = try {
        AppRun.await("'$text' on screen", ms) { step(); texts.any { it.contains(text) } }
    } catch (e: IllegalStateException) { throw IllegalStateException("${e.message}; saw $texts", e) }

    fun tap(text: String) {
        see(text)
        check(Screen.click(activity, text)) { "nothing to tap shows $text" }
        settle()
    }

    /** Touches the text as a finger does (down and up at its centre): for buttons whose press effect also sets a click action. */
    fun touch(text: String, settle: Boolean = true) {
        see(text)
        val (root, node) = Screen.windows(activity).flatMap(::roots).reversed().firstNotNullOf { root ->
            val all = mutableListOf<SemanticsNode>()
            fun walk(n: SemanticsNode) { all += n; n.children.forEach(::walk) }
            walk((root as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode)
            all.lastOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }?.let { root to it }
        }
        val c = node.boundsInRoot.center
        val t = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, c.x, c.y, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, c.x, c.y, 0))
        if (settle) settle()
    }

    fun type(field: Int, text: String) {
        check(Screen.type(activity, field, text)) { "no field $field" }
        settle()
    }

    fun settle() = Screen.settle()
}
