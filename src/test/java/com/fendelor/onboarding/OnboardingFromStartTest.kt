package com.fendelor.onboarding

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.fendelor.ConnectoApp
import com.fendelor.MainActivity
import com.fendelor.launch.AppRun
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = ConnectoApp::class)
class OnboardingFromStartTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() { AppRun.backend; org.robolectric.shadows.ShadowLog.stream = System.out }
    }

    private lateinit var activity: MainActivity

    @After
    fun finish() {
        System.clearProperty("truecaller.authorizationCode")
        AppRun.finish()
    }

    /** The semantics nodes of every window (dialogs stand in their own), laid out first (lazy lists compose their items then). */
    private fun nodes(): List<SemanticsNode> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val views = (global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>).toList()
        fun roots(v: View): List<ViewRootForTest> = when (v) {
            is ViewRootForTest -> listOf(v)
            is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
            else -> emptyList()
        }
        val out = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
        views.flatMap(::roots).forEach { it.measureAndLayoutForTest(); walk(it.semanticsOwner.rootSemanticsNode) }
        return out
    }

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text)

    private fun texts() = nodes().flatMap { it.texts() }.filter { it.isNotBlank() }

    private fun waitFor(text: String) {
        val ok = OnboardingTestGraph.pumpUntil(20_000) { texts().any { it.contains(text) } }
        println("SCREEN: " + texts()); check(ok) { "no '$text' on screen" }
    }

    private fun tap(text: String) {
        waitFor(text)
        val node = nodes().last { n -> n.texts().any { it.contains(text) } && n.config.getOrNull(SemanticsActions.OnClick) != null }
        node.config[SemanticsActions.OnClick].action?.invoke()
    }

    private fun type(index: Int, text: String) {
        OnboardingTestGraph.pumpUntil(20_000) { nodes().count { it.config.getOrNull(SemanticsActions.SetText) != null } > index }
        nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }[index].config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text))
    }

    /** A new person signs in through the Truecaller stand-in, which grants [mobile]'s code when the login screen asks. */
    private fun startSignedInByTruecaller(mobile: String) {
        AppRun.backend.registerTruecallerCode("tc-$mobile", mobile)
        System.setProperty("truecaller.authorizationCode", "tc-$mobile")
        activity = AppRun.start().get()
    }

    @Test
    fun userOnboarding() {
        startSignedInByTruecaller("9876500002")
        tap("Male"); tap("Proceed")
        tap("Hindi"); tap("Set Language")
        waitFor("Nickname")
        type(0, "Ravi")
        tap("Done")
        repeat(5) { OnboardingTestGraph.pumpUntil(1000) { false }; println("SCREEN: " + texts()) }
    }
}
